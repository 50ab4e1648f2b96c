/*
 * Builds one immutable text command, returned by toString, for a percentage discount, a surcharge
 * or a fixed-value discount.
 */
package unnamed;

public final class DiscountLine {

	private final String command;

	public DiscountLine(boolean operStorno, double percent, String label, boolean surcharge) {
		// A surcharge marked as storno gives M;<formatted percent>;label;S.
		command = (surcharge ? "M;" : "D;") + AppUtils.format(percent) + ";" + label + (operStorno ? ";S" : "");
	}

	public DiscountLine(double amount) {
		command = "DV;" + AppUtils.format(amount);
	}

	@Override
	public String toString() {
		return command;
	}
}
