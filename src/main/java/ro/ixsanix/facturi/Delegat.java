/*
 * Holds a delegate's person id, label and identity-document fields. Only label can be read back
 * through this class; the other fields have setters only.
 */
package ro.ixsanix.facturi;

public class Delegat {
	private int idPersFizica;
	private String label;
	private String serBi;
	private String nrBi;
	private String politia;

	public void setIdPersFizica(int idPersFizica) {
		this.idPersFizica = idPersFizica;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setSerBi(String serBi) {
		this.serBi = serBi;
	}

	public void setNrBi(String nrBi) {
		this.nrBi = nrBi;
	}

	public void setPolitia(String politia) {
		this.politia = politia;
	}
}
