/*
 * Row data for a supplier entry: the identifying fields, the amounts, and a VAT rate that the row
 * adapter shows as a percentage.
 */
package unnamed;

import java.sql.Timestamp;

public class IntrareFurnizor {
	public String furnizor;
	public String cui;
	public String factura;
	public Timestamp data;
	public double cotaTva;
	public double valFurnizor;
	public double tvaFurnizor;
	public double totalFurnizor;
	public double adaos;
	public double valVz;
	public double tva;
}
