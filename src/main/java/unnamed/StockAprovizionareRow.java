/*
 * A supply row for one stock item, holding ids, supply status, stock levels, costs, prices and
 * timestamps.
 */
package unnamed;

import java.sql.Timestamp;

import ro.ixsanix.stocks.StockLogic.APROVIZIONARE_STATUS;

public final class StockAprovizionareRow {
    public int stockId;
    public int unitId;
    public int productId;
    public int locationId;
    public int warehouseId;
    public int supplierId;
    public APROVIZIONARE_STATUS status;
    public Double minStock;
    public Double maxStock;
    public Double currentStock;
    public Double reorderQuantity;
    public Double averageCost;
    public Double lastCost;
    public Double stockValue;
    public Double salePrice;
    public Double purchasePrice;
    public Double margin;
    public Timestamp createdAt;
    public Timestamp updatedAt;
    public Timestamp lastOrderedAt;
    public boolean active;

    /**
     * Equality and the hash use productId alone. Rows for the same product from different stocks,
     * locations or warehouses therefore collapse into one set element or map key.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StockAprovizionareRow that = (StockAprovizionareRow) o;

        return productId == that.productId;
    }

    @Override
    public final int hashCode() {
        return productId;
    }
}
