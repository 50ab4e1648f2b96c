/*
 * Sorts StockRow items by code, ignoring case; a null code on either side throws
 * NullPointerException.
 */
package unnamed;

import java.util.Comparator;

public final class ProductCodeComparator implements Comparator{
  public final int compare(Object o1,Object o2) {
    return ((StockRow)o1).code.compareToIgnoreCase(((StockRow)o2).code);
  }
}
