/*
 * Holds three public double totals: totalCuTva, totalFaraTva and totalTva.
 */
package unnamed;

public class InvoiceTypeSummary {
	public double totalCuTva;
	public double totalFaraTva;
	public double totalTva;
}
