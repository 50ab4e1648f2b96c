/*
 * Plain holder of a product's code, unit, note, quantity, value, price and limit figures, and a
 * row id.
 */
package unnamed;

public final class ProductNote {
  public String code;
  public String unit;
  public String note;
  public double stockIn,stockOut,stockBalance;
  public double valueIn,valueOut,valueBalance;
  public double priceIn,priceOut,priceBalance;
  public double minimum,maximum,reorderLevel;
  public int rowId;

  /**
   * Returns the note as " ( note )" when Validators.correctString accepts it, otherwise an empty
   * string.
   */
  public final synchronized String noteSuffix() {
    if (ro.prinezo.utils.noarch.Validators.correctString(note)) {
      return " ( " + note + " )";
    }
    return "";
  }
}
