package unnamed;

/**
 * Plain holder of a description, amount, price, value and integer status.
 */
public final class StockAmounts {
  public String description;
  public double amount,price,value;
  public int status;
}
