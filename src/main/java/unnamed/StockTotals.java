package unnamed;

public final class StockTotals {
 public double unitPrice;
   public double totalIn;
   public double totalOut;
   public String productName;
   public int quantity;
}
