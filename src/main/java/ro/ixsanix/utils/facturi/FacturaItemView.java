/*
 * One invoice line as a value holder: quantities, ids, unit prices and values, as given to the
 * constructor. Nothing is computed here, so values and prices need not agree with cantitate.
 * Setters change one field at a time, and keeping the fields consistent falls to the caller.
 */
package ro.ixsanix.utils.facturi;

public class FacturaItemView {
	private int id;
	private double cantitate;
	private int idMagazie;
	private int idProduct;
	/**
	 * Stays -1 until setIdStock is called, since the constructor takes no stock id.
	 */
	private int idStock = -1;
	private String gestiune;
	private double ppuFaraTva;
	private String produsLine1;
	private String codProdus;
	private double valoare;
	private double valoareTva;
	private double ppuCuTva;
	private double valoareCuTva;
	private double cotaTva;
	private String produsLine2Full;

	public FacturaItemView(int id, double cantitate, int idMagazie, int idProduct, String gestiune, double ppuFaraTva,
			String produsLine1, String codProdus, double valoare, double valoareTva, double ppuCuTva, double valoareCuTva,
			double cotaTva, double ppuFaraTvaInitial, double valoareInitiala, double valoareTvaInitiala,
			double ppuCuTvaInitial, double valoareCuTvaInitiala, String produsLine2Full) {
		// Arguments are copied as given, with no rounding or checks.
		this.id = id;
		this.cantitate = cantitate;
		this.idMagazie = idMagazie;
		this.idProduct = idProduct;
		this.gestiune = gestiune;
		this.ppuFaraTva = ppuFaraTva;
		this.produsLine1 = produsLine1;
		this.codProdus = codProdus;
		this.valoare = valoare;
		this.valoareTva = valoareTva;
		this.ppuCuTva = ppuCuTva;
		this.valoareCuTva = valoareCuTva;
		this.cotaTva = cotaTva;
		this.produsLine2Full = produsLine2Full;
	}

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	/**
	 * cantitate, idMagazie, idProduct, cotaTva, gestiune, codProdus and produsLine2Full have no
	 * setter and keep their constructed values.
	 */
	public double getCantitate() { return cantitate; }
	public int getIdMagazie() { return idMagazie; }
	public int getIdProduct() { return idProduct; }
	public int getIdStock() { return idStock; }
	public void setIdStock(int v) { idStock = v; }
	public double getPpuFaraTva() { return ppuFaraTva; }
	public void setPpuFaraTva(double v) { ppuFaraTva = v; }
	public String getProdusLine1() { return produsLine1; }
	public void setProdusLine1(String v) { produsLine1 = v; }
	public double getValoare() { return valoare; }
	public void setValoare(double v) { valoare = v; }
	public double getValoareTva() { return valoareTva; }
	public void setValoareTva(double v) { valoareTva = v; }
	public double getPpuCuTva() { return ppuCuTva; }
	public void setPpuCuTva(double v) { ppuCuTva = v; }
	public double getValoareCuTva() { return valoareCuTva; }
	public void setValoareCuTva(double v) { valoareCuTva = v; }
	public double getCotaTva() { return cotaTva; }
	public String getGestiune() { return gestiune; }
	public String getCodProdus() { return codProdus; }
	public String getProdusLine2Full() { return produsLine2Full; }
}
