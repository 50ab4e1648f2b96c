/*
 * Holds one line of a NIR record: quantity (cant), purchase unit price (ppuc), sale unit price
 * (ppuv) and VAT rate (cotaTva). The derived getters recompute purchase value, supplier VAT,
 * markup and retail values on every call and never cache. Example with cant 10, ppuc 5, ppuv 8,
 * cotaTva 0.19: purchase value 50, supplier VAT 9.5, invoice total 59.5, markup 30 or 60%.
 */
package ro.ixsanix.contabilitate;

public class NirEntryFull {
	private int nrCrt;
	private int ingredientId;
	private String denumireProdus;
	private String um;
	private int idUnit;
	private int idMagazie;
	private String magazie;
	/**
	 * No method in this class assigns codBare, so getCodBare returns this initial value.
	 */
	private String codBare = "";
	private double cant;
	private double ppuc;
	private double ppuv;
	/**
	 * Kept as a fraction, since getPpuvtva multiplies by 1 + cotaTva; for example 0.19 turns ppuv
	 * 8 into 9.52.
	 */
	private double cotaTva;
	private boolean facturaOnly;
	private int idTva;

	public void setIngredientId(int ingredientId) {
		this.ingredientId = ingredientId;
	}

	public int getIngredientId() {
		return ingredientId;
	}

	public void setDenumireProdus(String denumireProdus) {
		this.denumireProdus = denumireProdus;
	}

	public String getDenumireProdus() {
		return denumireProdus;
	}

	public void setUm(String um) {
		this.um = um;
	}

	public String getUm() {
		return um;
	}

	public void setIdUnit(int idUnit) {
		this.idUnit = idUnit;
	}

	public void setIdMagazie(int idMagazie) {
		this.idMagazie = idMagazie;
	}

	public void setMagazie(String magazie) {
		this.magazie = magazie;
	}

	public String getMagazie() {
		return magazie;
	}

	public String getCodBare() {
		return codBare;
	}

	public void setCant(double cant) {
		this.cant = cant;
	}

	public double getCant() {
		return cant;
	}

	public void setPpuc(double ppuc) {
		this.ppuc = ppuc;
	}

	public double getPpuc() {
		return ppuc;
	}

	public String getNrCrtFull() {
		return String.valueOf(nrCrt);
	}

	public boolean isFacturaOnly() {
		return facturaOnly;
	}

	public double getValoareCumparare() {
		return cant * ppuc;
	}

	public double getTvaFurnizorPerUm() {
		return ppuc * cotaTva;
	}

	public double getTvaFurnizorTotal() {
		return getValoareCumparare() * cotaTva;
	}

	public double getTotalFactura() {
		return getValoareCumparare() + getTvaFurnizorTotal();
	}

	public double getAdaosSuma() {
		return (ppuv - ppuc) * cant;
	}

	public double getAdaosProcent() {
		// A zero purchase price returns 0 instead of dividing by zero; with ppuc 5 and ppuv 8 the
		// result is (8 - 5) * 100 / 5 = 60.
		return ppuc == 0 ? 0 : (ppuv - ppuc) * 100 / ppuc;
	}

	public double getPpuv() {
		return ppuv;
	}

	public double getTvaAferentAdaosComercial() {
		return getAdaosSuma() * cotaTva;
	}

	public double getPpuvtva() {
		return ppuv * (1 + cotaTva);
	}

	public double getValoareaLaPretAmanuntFaraTva() {
		return ppuv * cant;
	}

	public double getValoareaLaPretAmanuntCuTva() {
		return getPpuvtva() * cant;
	}

	public double getTvaPerUMAmanunt() {
		// Equals ppuv * cotaTva up to floating-point rounding; for example 9.52 - 8 = 1.52.
		return getPpuvtva() - ppuv;
	}

	public double getTvaTotalAmanunt() {
		return getTvaPerUMAmanunt() * cant;
	}

	public int getIdMagazie() {
		return idMagazie;
	}

	public void setPpuv(double ppuv) {
		this.ppuv = ppuv;
	}

	public void setCotaTva(double cotaTva) {
		this.cotaTva = cotaTva;
	}

	public int getIdTva() {
		return idTva;
	}

	public void setIdTva(int idTva) {
		this.idTva = idTva;
	}
}
