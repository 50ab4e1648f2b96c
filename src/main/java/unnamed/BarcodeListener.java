/*
 * Callback for a read barcode, with an optional preset quantity, an item name and whether the read
 * came from a right click; it may throw SQLException.
 */
package unnamed;

import java.sql.SQLException;

public interface BarcodeListener {

	void onBarcodeRead(String barcode, Double presetQuantity, String itemName, boolean rightClicked) throws SQLException;
}
