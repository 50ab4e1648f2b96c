/*
 * Immutable stock item. toString returns only the label, which is what a combo box of Stock
 * objects displays.
 */
package ro.ixsanix.stocks;

public class Stock {
	private int id;
	private String label;
	private int idUnit;
	private int idTipArticol;

	public Stock(int id, String label, int idUnit, int idTipArticol) {
		this.id = id;
		this.label = label;
		this.idUnit = idUnit;
		this.idTipArticol = idTipArticol;
	}

	public int getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public int getIdUnit() {
		return idUnit;
	}

	public int getIdTipArticol() {
		return idTipArticol;
	}

	public String toString() {
		return label;
	}
}
