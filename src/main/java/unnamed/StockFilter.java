package unnamed;

/**
 * Holds warehouse, product, nullable date bounds and search text; only warehouseId has an
 * accessor.
 */
public final class StockFilter {
  public int warehouseId,productId;
  public Double fromDate,toDate;
  public String searchText;

  public final int getWarehouseId() {
   return warehouseId;
  }
}
