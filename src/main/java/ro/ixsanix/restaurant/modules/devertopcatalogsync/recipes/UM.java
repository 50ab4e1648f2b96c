/*
 * Measurement units with a case-insensitive lookup by name.
 */
package ro.ixsanix.restaurant.modules.devertopcatalogsync.recipes;

public enum UM {
	Buc, Kg, g, L, ml;

	/**
	 * Matches ignoring case, so "KG" gives Kg; unknown text or null gives null.
	 */
	public static UM fromString(String s) {
		for (UM um : values()) {
			if (um.name().equalsIgnoreCase(s)) {
				return um;
			}
		}
		return null;
	}
}
