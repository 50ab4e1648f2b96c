/*
 * Maps each issued-document kind to a code: the two receipt kinds share "B", and the two invoice
 * kinds share another code.
 */
package ro.ixsanix.contabilitate.export.uipath;

public enum FacturaEmisaTipDocument {
	FACTURA_CU_BON_FISCAL(""), FACTURA_FARA_BON_FISCAL(""), BON_FISCAL_CU_CUI("B"), BON_FISCAL_FARA_CUI("B");

	private final String cod;

	FacturaEmisaTipDocument(String cod) {
		this.cod = cod;
	}

	public String getCod() {
		return cod;
	}
}
