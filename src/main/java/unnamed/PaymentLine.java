/*
 * Immutable payment line written as the text "P;code;amount", with the amount formatted by
 * AppUtils.format.
 */
package unnamed;

public final class PaymentLine {

	private final String code;
	private final double amount;

	public PaymentLine(String code, double amount) {
		this.code = code;
		this.amount = amount;
	}

	@Override
	public String toString() {
		return "P;" + code + ";" + AppUtils.format(amount);
	}
}
