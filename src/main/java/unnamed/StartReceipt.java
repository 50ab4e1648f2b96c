package unnamed;

public final class StartReceipt {

	/**
	 * This is the only behaviour; it always returns the fixed text START.
	 */
	@Override
	public String toString() {
		return "START";
	}
}
