/*
 * Represents a receipt end command whose text form is always END.
 */
package unnamed;

public final class EndReceipt {

	@Override
	public String toString() {
		return "END";
	}
}
