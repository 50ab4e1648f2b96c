/*
 * Holds the integer code of the default filter type.
 */
package unnamed;

public final class FilterType {
	public static final int DEFAULT = 0;
}
