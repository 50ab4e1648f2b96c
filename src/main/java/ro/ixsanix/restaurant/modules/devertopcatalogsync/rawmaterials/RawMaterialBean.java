/*
 * Mutable bean for one raw material, with a no-argument constructor and one that takes id, remote
 * UUID, name and unit in field order.
 */
package ro.ixsanix.restaurant.modules.devertopcatalogsync.rawmaterials;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class RawMaterialBean {
	private int erpLocalId;
	private String remoteUUID;
	private String name;
	private String um;
}
