/*
 * Integer codes for two filter modes, standard and allergen.
 */
package unnamed;

public final class FilterMode {
	public static final int STANDARD = 0;
	public static final int ALLERGEN = 1;
}
