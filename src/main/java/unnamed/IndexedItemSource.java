/*
 * Supplies one item for a given integer index.
 */
package unnamed;

public interface IndexedItemSource {
	Object getItem(final int index);
}
