/*
 * Holds one invoice line's quantities, prices and VAT amounts; writeDocument prints vatRate times
 * 100 as a percentage.
 */
package unnamed;

public class InvoiceLineData {
	public int index;
	public String line1;
	public String line2;
	public double quantity;
	public double unitPrice;
	public double value;
	public double vatRate;
	public double vatValue;
	public double valueWithVat;
}
