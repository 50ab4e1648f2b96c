/*
 * Ways an amount can be supplied; only SUMA_MANUALA permits a decimal point.
 */
package unnamed;

public enum AmountSource {
	VALOARE_DIN_CALCUL(false), TIPARESTE_VOUCHER(false), SUMA_MANUALA(true), CLEAR(false), CANCEL(false);

	public final boolean allowDecimalPoint;

	AmountSource(boolean allowDecimalPoint) {
		this.allowDecimalPoint = allowDecimalPoint;
	}
}
