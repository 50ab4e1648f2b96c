/*
 * Mutable record of id, name, enabled flag and amount. equals compares all four fields while
 * hashCode uses only id, so records that are equal always share a hash.
 */
package unnamed;

public final class ValuteRecord {
	public int id;

	public String name;

	public boolean enabled;

	public Double amount;

	/**
	 * The marker for "no record" that ValuteDao compares against; it is a non-final static, so
	 * other code can reassign it.
	 */
	public static int NO_ID = -1;

	public ValuteRecord() {
	}

	public ValuteRecord(String s, boolean b, Double double1) {
		name = s;
		enabled = b;
		amount = double1;
	}

	public final String toString() {
		return name;
	}

	public final boolean equals(Object obj) {
		if (obj instanceof ValuteRecord) {
			ValuteRecord valuteBean = (ValuteRecord) obj;
			if (id == valuteBean.id) {
				// name and amount are dereferenced here, so equals throws NullPointerException
				// when this record's name or amount is null.
				if (name.equals(valuteBean.name)) {
					if (enabled == valuteBean.enabled) {
						if (amount.equals(valuteBean.amount)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public final int hashCode() {
		return id;
	}
}
