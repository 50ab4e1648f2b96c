/*
 * Holds one payment line as public mutable fields. The single constructor sets every field as
 * given, without checking any of them.
 */
package unnamed;

public class EcrPaymentLine {
	public int typeId;
	public double amount;
	public String ecrMapping;
	public String label;
	public String label2;
	public int flags;
	public double paidAmount;

	public EcrPaymentLine(int typeId, double amount, String ecrMapping, String label, String label2, int flags, double paidAmount) {
		this.typeId = typeId;
		this.amount = amount;
		this.ecrMapping = ecrMapping;
		this.label = label;
		this.label2 = label2;
		this.flags = flags;
		this.paidAmount = paidAmount;
	}
}
