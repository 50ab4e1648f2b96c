package unnamed;

public final class AdjustmentLine {

	private final double amount;

	/**
	 * The amount is fixed here, so toString always renders the same text.
	 */
	public AdjustmentLine(double amount) {
		this.amount = amount;
	}

	@Override
	public String toString() {
		return "MV;" + AppUtils.format(amount);
	}
}
