/*
 * Sorts StockRow items by ascending quantity using Double.compare; any other argument type throws
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class QuantityComparator implements Comparator {
  public final int compare(Object o1,Object o2) {
    return Double.compare(((StockRow)o1).quantity,((StockRow)o2).quantity);
  }
}
