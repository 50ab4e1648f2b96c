/*
 * Sorts StockRow items by ascending value using Double.compare; any other argument type throws
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class ValueComparator implements Comparator {
  public final int compare(Object o1,Object o2) {
    return Double.compare(((StockRow)o1).value,((StockRow)o2).value);
  }
}
