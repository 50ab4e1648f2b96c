/*
 * Sorts NamedEntry objects by name in reverse String order, because it compares the second
 * argument's name against the first's.
 */
package unnamed;

import java.util.Comparator;

final class DescendingComparator implements Comparator {
	public final int compare(Object o1, Object o2) {
		NamedEntry namedEntry = (NamedEntry) o1;
		NamedEntry namedEntry1 = (NamedEntry) o2;
		return namedEntry1.name.compareTo(namedEntry.name);
	}
}
