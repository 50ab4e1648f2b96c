package unnamed;

/**
 * sortKey is public and stays null until something assigns it.
 */
public class SortableItem {
	public String sortKey;
}
