/*
 * Orders IntrareFurnizor entries by cui, ignoring case; objects of other types fail the cast.
 */
package unnamed;

import java.util.Comparator;

public class CuiComparator implements Comparator {
	public int compare(Object a, Object b) {
		return ((IntrareFurnizor) a).cui.compareToIgnoreCase(((IntrareFurnizor) b).cui);
	}
}
