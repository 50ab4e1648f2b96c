/*
 * Mutable header data for one catalog and its top-level node: labels, descriptions, UUIDs, a local
 * id and the last update time.
 */
package ro.ixsanix.restaurant.modules.devertopcatalogsync;

import java.sql.Timestamp;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SpecializedCatalogBean {
	private Timestamp lastUpdated;
	private String catalogDescription;
	private String topLevelNodeDescription;
	private String catalogLabel;
	private String topLevelNodeLabel;
	private String uuid;
	private String topLevelNodeUUID;
	private int erpLocalId;
}
