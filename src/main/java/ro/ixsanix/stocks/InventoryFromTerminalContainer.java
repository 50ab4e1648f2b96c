/*
 * A list of inventory items plus header data for one inventory. toString prints the external
 * inventory id, the external store id and then the items.
 */
package ro.ixsanix.stocks;

import java.util.ArrayList;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class InventoryFromTerminalContainer extends ArrayList<InventoryFromTerminalItem> {
	private String externalInventoryID;
	private Date inventoryDate;
	private String externalStoreId;
	private int magazieLocalaId;

	public String toString() {
		return externalInventoryID + " / " + externalStoreId + " : " + super.toString();
	}
}
