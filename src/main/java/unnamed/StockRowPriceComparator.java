/*
 * Sorts StockRow items by ascending price using Double.compare; any other argument type throws
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class StockRowPriceComparator implements Comparator{
  public final int compare(Object o1,Object o2) {
    return Double.compare(((StockRow)o1).price,((StockRow)o2).price);
  }
}
