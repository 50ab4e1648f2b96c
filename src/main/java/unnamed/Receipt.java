/*
 * Receipt holder with an optional number, a growing list of line objects, payment lines and a
 * default cash card owner.
 */
package unnamed;

import java.util.Vector;

public final class Receipt {

	public final Vector<Object> lines = new Vector<>();
	public final Vector<PaymentLine> payment = new Vector<>();
	public CardOwner cashDefault;
	public int number;

	public Receipt() {
	}

	public Receipt(int number) {
		this.number = number;
	}

	public void addLine(Object line) {
		lines.add(line);
	}
}
