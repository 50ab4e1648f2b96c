package unnamed;

public enum IncomingDocumentType {
	Factura(1), BorderouAchizitii(2), BonFiscal(3);

	/**
	 * tip is the numeric code, 1 to 3, and is offset by one from ordinal(). For example, BonFiscal
	 * has ordinal 2 and tip 3.
	 */
	public final int tip;

	IncomingDocumentType(int tip) {
		this.tip = tip;
	}
}
