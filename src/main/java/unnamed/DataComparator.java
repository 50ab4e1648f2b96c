/*
 * Orders IntrareFurnizor entries by the natural ordering of their data field.
 */
package unnamed;

import java.util.Comparator;

public class DataComparator implements Comparator {
	public int compare(Object a, Object b) {
		return ((IntrareFurnizor) a).data.compareTo(((IntrareFurnizor) b).data);
	}
}
