/*
 * Read access to a stock row's label, code, quantity, prices, values and stock id. setLabel is the
 * only way to change the row through this interface.
 */
package unnamed;

/**
 * Interfata pentru randul de stock: valori.
 */

public interface StockRowView {

    public String getLabel();

    public String getCode();

    public double getQuantity();

    public double getPurchasePrice();

    public double getStockValue();

    public double getTotalValue();

    public int getStockId();

    public double getSalePrice();

    public void setLabel(String label);

}
