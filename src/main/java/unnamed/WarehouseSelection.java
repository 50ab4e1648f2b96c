/*
 * A chosen warehouse with an optional display suffix. Equality and the hash use the warehouse and
 * the suffix but not withSuffix, so selections that differ only in showing the suffix are equal.
 */
package unnamed;

public final class WarehouseSelection {
	public Warehouse warehouse;
	public boolean withSuffix;
	public String suffix = "";

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		WarehouseSelection that = (WarehouseSelection) o;

		if (suffix != null ? !suffix.equals(that.suffix) : that.suffix != null) {
			return false;
		}
		if (warehouse != null ? !warehouse.equals(that.warehouse) : that.warehouse != null) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		int result = warehouse != null ? warehouse.hashCode() : 0;
		result = 31 * result + (suffix != null ? suffix.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// The suffix follows a colon only when withSuffix is set; for example, a warehouse named
		// Main with suffix B prints as Main: B.
		return warehouse.toString() + (withSuffix ? ": " + suffix : "");
	}
}
