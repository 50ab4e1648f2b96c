/*
 * Orders client rows alphabetically by primary text, ignoring case; both arguments must be
 * ClientRow.
 */
package unnamed;

import java.util.Comparator;

public final class NameIgnoreCaseComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {
		return ((ClientRow)o1).primaryText.compareToIgnoreCase(((ClientRow)o2).primaryText);
	}
}
