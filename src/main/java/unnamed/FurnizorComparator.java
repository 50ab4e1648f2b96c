/*
 * Orders supplier entries by supplier name, ignoring case.
 */
package unnamed;

import java.util.Comparator;

public class FurnizorComparator implements Comparator {
	public int compare(Object a, Object b) {
		return ((IntrareFurnizor) a).furnizor.compareToIgnoreCase(((IntrareFurnizor) b).furnizor);
	}
}
