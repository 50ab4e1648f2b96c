/*
 * Wraps an amount for display; toString prints at most two decimals and no trailing zeros, e.g.
 * 12.5 gives "12.5" and 3.0 gives "3".
 */
package unnamed;

import java.text.DecimalFormat;

public final class CashValue {
	private final Double value;

	public CashValue(double value) {
		this.value = value;
	}

	public Double getValue() {
		return value;
	}

	public String toString() {
		return new DecimalFormat("0.##").format(value);
	}
}
