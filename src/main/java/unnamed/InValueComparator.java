/*
 * Sorts StockRow items by ascending stockIn using Double.compare; any other argument type throws
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class InValueComparator implements Comparator {
  public final int compare(Object o1,Object o2) {
    return Double.compare(((StockRow)o1).stockIn,((StockRow)o2).stockIn);
  }
}
