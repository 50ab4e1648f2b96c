/*
 * Orders client rows by the problem level the shared problem checker reports for each one, lower
 * levels first.
 */
package unnamed;

import java.util.Comparator;

public final class RowRankComparator implements Comparator
{
  @Override
  public final int compare(Object obj1, Object obj2)
  {
    ClientRow row1 = (ClientRow) obj1;
    ClientRow row2 = (ClientRow) obj2;
    return AppContext.getInstance().problemChecker.check(row1) - AppContext.getInstance().problemChecker.check(row2);
  }
}
