/*
 * Sorts StockRow items by ascending stockBalance using Double.compare; any other argument type
 * throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class BalanceComparator implements Comparator {
  public final int compare(Object o1,Object o2) {
    return Double.compare(((StockRow)o1).stockBalance,((StockRow)o2).stockBalance);
  }
}
