/*
 * One inventory line: an external code, a quantity and a product name.
 */
package ro.ixsanix.stocks;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class InventoryFromTerminalItem {
	private String externalCode;
	private double qty;
	private String productName;
}
