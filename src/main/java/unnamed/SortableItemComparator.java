package unnamed;

import java.util.Comparator;

/**
 * Compara doua elemente dupa cheia lor de sortare.
 * 
 * @see SortableItem
 */
public final class SortableItemComparator implements Comparator {

    @Override
	public final int compare(Object one, Object two) {
        SortableItem p_one = (SortableItem) one;
        SortableItem p_two = (SortableItem) two;
        // Natural order of sortKey. Non-SortableItem arguments throw ClassCastException.
        return p_one.sortKey.compareTo(p_two.sortKey);
    }
}
