/*
 * Opening, incoming, outgoing and closing quantities of a stock, with the opening and closing
 * values.
 */
package unnamed;

public final class StockValues {
    public double openingStock;
    public double incoming;
    public double outgoing;
    public double closingStock;
    public double openingValue;
    public double closingValue;
}
