/*
 * One payment: type id, code, amount and a table of string details.
 */
package unnamed;

import java.util.Hashtable;

public class PaymentEntry {
	public int typeId;
	public String code;
	public double amount;
	public Hashtable<String, String> details;
}
