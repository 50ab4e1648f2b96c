/*
 * Sorts StockRow items by label, ignoring case; a null label on either side throws
 * NullPointerException.
 */
package unnamed;

import java.util.Comparator;

public final class ProductNameComparator implements Comparator {
  public final int compare(Object o1,Object o2) {
    return ((StockRow)o1).label.compareToIgnoreCase(((StockRow)o2).label);
  }
}
