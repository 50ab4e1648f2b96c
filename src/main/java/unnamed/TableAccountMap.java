/*
 * Returns the warehouse id list that the constructor's map holds for a product, or null when it
 * has none.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class TableAccountMap {
	private final Map<Integer, List<Integer>> warehousesByProduct;

	public TableAccountMap(Map<Integer, List<Integer>> warehousesByProduct) {
		this.warehousesByProduct = warehousesByProduct;
	}

	public List<Integer> findWarehouseIds(int productId, Integer locationId) {
		return warehousesByProduct.get(productId);
	}
}
