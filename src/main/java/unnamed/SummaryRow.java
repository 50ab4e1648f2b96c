/*
 * Plain holder of a partner name and four amounts, with no logic.
 */
package unnamed;

public class SummaryRow {
	public String partener;
	public double facturiEmise;
	public double facturiPrimite;
	public double deIncasat;
	public double dePlata;
}
