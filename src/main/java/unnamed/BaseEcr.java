/*
 * Abstract base for cash register drivers. configure reads the table file name from properties,
 * with "masa.xml" as the default. Subclasses supply connecting, receipt and sale printing, line
 * adjustments, status polling and state clearing.
 */
package unnamed;

import java.util.Properties;
import java.util.Vector;

public abstract class BaseEcr {

	protected String tableFile;

	public void configure(Properties prop) {
		tableFile = prop.getProperty("tableFile", "masa.xml");
	}

	/**
	 * Empty by default, so a driver that needs no setup doesn't have to override it.
	 */
	public void initialize(boolean printingThread) {
	}

	public abstract void loadTableFile(String file);

	public abstract void printSale(Vector products, double totalAmount, Vector payments, CardOwner cardOwner, Vector adaosuri, String currencyCode, int receiptNumber, String department, String seller, String operator);

	public abstract void printReceiptStart();

	public abstract void printReceiptEnd();

	public abstract void printLineAdjustment(double extraAmount, String department);

	public abstract boolean isDiscountSupported();

	public abstract void createConnection(boolean printingThread);

	public abstract void disconnect();

	public abstract boolean isStatusPolling();

	public abstract boolean connect();

	public abstract void clearState();
}
