/*
 * Stock quantity and value totals for one stock and unit, with display names.
 */
package unnamed;

public final class StockSummaryRow {
    public int stockId;
    public int unitId;
    public String name;
    public String unitName;
    public double stock;
    public double value;
}
