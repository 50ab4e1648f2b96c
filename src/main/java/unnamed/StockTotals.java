package unnamed;

/**
 * Plain holder of a stock id, product name, quantity, and in and out totals.
 */
public final class StockTotals {
 public double quantity;
   public double totalIn;
   public double totalOut;
   public String productName;
   public int stockId;
}
