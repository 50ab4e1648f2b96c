/*
 * A mutable stock row that backs StockRowView with public fields. Every view getter returns its
 * field unchanged, and setLabel is the only mutator. code starts as an empty string, while label
 * stays null until it is set. rowIndex and unitId are not exposed through the view.
 */
package unnamed;

public final class StockRowDto implements StockRowView {
    public int rowIndex;
    public int stockId;
    public int unitId;
    public String code = "";
    public String label;
    public double quantity;
    public double purchasePrice;
    public double totalValue;
    public double stockValue;
    public double salePrice;

    @Override
    public final double getStockValue() {
        return stockValue;
    }

    @Override
    public final double getSalePrice() {
        return salePrice;
    }

    @Override
    public final double getPurchasePrice() {
        return purchasePrice;
    }

    @Override
    public final double getTotalValue() {
        return totalValue;
    }

    @Override
    public final int getStockId() {
        return stockId;
    }

    @Override
    public final double getQuantity() {
        return quantity;
    }

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final void setLabel(String label) {
        this.label = label;
    }

    @Override
    public final String getCode() {
        return code;
    }
}
