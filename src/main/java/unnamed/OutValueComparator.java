/*
 * Sorts StockRow items by ascending stockOut using Double.compare; any other argument type throws
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class OutValueComparator implements Comparator {
  public final int compare(Object o1,Object o2) {
    return Double.compare(((StockRow)o1).stockOut,((StockRow)o2).stockOut);
  }
}
