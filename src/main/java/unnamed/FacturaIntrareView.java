package unnamed;

import java.util.Date;

/**
 * Plain holder for an incoming invoice row; only nirId has a getter.
 */
public class FacturaIntrareView {
	public int nirId;
	public int idFurnizor;
	public IncomingDocumentType tipFactura;
	public String nrFactura;
	public Date dataEmiterii;
	public Date dataScadenta;

	public int getNirId() {
		return nirId;
	}
}
