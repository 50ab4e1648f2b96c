/*
 * Holds one money movement: its source and client ids, tax id, payment type, location, date and
 * amount.
 */
package unnamed;

import java.util.Date;

public class MonetarRecord {
	public int sourceId;
	public int clientId;
	public String cui;
	public String paymentType;
	public String location;
	public Date date;
	public double amount;

	/**
	 * Boxes the primitive amount so the getter can be used where a Double is needed.
	 */
	public Double getAmount() {
		return amount;
	}

	@Override
	public String toString() {
		return "comanda " + sourceId + " " + paymentType + " " + amount + " " + location + " " + date;
	}
}
