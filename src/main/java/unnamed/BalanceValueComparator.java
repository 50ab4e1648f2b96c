/*
 * Sorts StockRow items by ascending balanceValue using Double.compare; any other argument type
 * throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class BalanceValueComparator implements Comparator {
  public final int compare(Object o1,Object o2) {
    return Double.compare(((StockRow)o1).balanceValue,((StockRow)o2).balanceValue);
  }
}
