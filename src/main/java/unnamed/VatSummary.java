/*
 * Plain holder of a VAT rate and three amounts, with no logic.
 */
package unnamed;

public class VatSummary {
	public double vatRate;
	public double value;
	public double vatValue;
	public double valueWithVat;
}
