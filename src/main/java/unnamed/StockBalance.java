package unnamed;

/**
 * Three public doubles that stay zero until assigned; nothing here keeps them consistent.
 */
public class StockBalance {
	public double incomingBalance;
	public double incomingQuantity;
	public double outgoingQuantity;
}
