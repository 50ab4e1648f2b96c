package unnamed;

public enum DocumentType2 {
	Factura(1), BorderouAchizitii(2), BonFiscal(3);

	public final int tip;

	DocumentType2(int tip) {
		this.tip = tip;
	}
}
