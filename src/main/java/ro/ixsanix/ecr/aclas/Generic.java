/*
 * Drives an Aclas fiscal printer by turning sales and control actions into Receipt objects, which
 * are queued on a background AclasThread bound to the configured serial port. configure must run
 * first to read the port and the discount settings. initialize then builds the thread through
 * createConnection, which starts it only for the printing thread, and connect starts it later if
 * it is not alive. Each print method only enqueues, so the printing itself happens asynchronously
 * on that thread.
 */
package ro.ixsanix.ecr.aclas;

import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import org.xml.sax.SAXException;

import ro.prinezo.utils.noarch.Logger;

import unnamed.AclasThread;
import unnamed.AdjustmentLine;
import unnamed.AppUtils;
import unnamed.BaseEcr;
import unnamed.CardOwner;
import unnamed.DiscountLine;
import unnamed.EndReceipt;
import unnamed.GlobalDiscountMarker;
import unnamed.PaymentEntry;
import unnamed.PaymentLine;
import unnamed.Product;
import unnamed.Receipt;
import unnamed.SaleLine;
import unnamed.StartReceipt;
import unnamed.TableFileLoader;
import unnamed.UiStrings;

public class Generic extends BaseEcr {
	private AclasThread aclasThread;
	private boolean discountGlobal;
	private boolean discountLaProdus;
	private String defaultPayment = "";
	private String ecrPort;

	@Override
	public final void configure(Properties prop) {
		super.configure(prop);
		discountGlobal = Boolean.parseBoolean(prop.getProperty("discountGlobal", "false"));
		discountLaProdus = Boolean.parseBoolean(prop.getProperty("discountLaProdus", "false"));
		boolean errorNotifications = Boolean.parseBoolean(prop.getProperty("errorNotifications", "true"));
		defaultPayment = prop.getProperty("defaultPayment", "").toUpperCase();
		Logger.logInfo(this, "table = " + tableFile + " defaultPayment : " + defaultPayment);
		// The default port "/dev/ttyS0" becomes "ttyS0" once the prefix is stripped, and this
		// stripped form is what AclasThread receives.
		this.ecrPort = prop.getProperty("ecrPort", "/dev/ttyS0");
		ecrPort=ecrPort.replace("/dev/","");
	}

	/**
	 * populeaza Receipt cu date din fisierul dat si apoi trimite datele catre fiscal
	 * printer
	 */
	@Override
	public final void loadTableFile(String file) {
		try {
			TableFileLoader loader;
			// Parses the given XML with a loader built from the table file and the default
			// payment, then queues its receipt; on a parse or read error the stack trace is
			// printed and nothing is queued.
			AppUtils.parseXml(loader = new TableFileLoader(tableFile, defaultPayment), file);
			aclasThread.enqueue(loader.receipt);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Converts an absolute discount into a percentage of total: 10 off 50 gives a 20% discount, -5
	 * on 50 gives a 10% increase flagged true, a discount at or above the total is capped at
	 * 99.99%, and zero returns null.
	 */
	private static DiscountLine computeDiscount(double total, double discount, boolean enableOperStorno) {
		if (discount != 0) {
			double percent;
			if (discount < 0) {
				percent = -discount * 100 / total;
				return new DiscountLine(enableOperStorno, percent, UiStrings.majorare, true);
			} else if (total > discount) {
				percent = discount * 100 / total;
				return new DiscountLine(enableOperStorno, percent, UiStrings.discount, false);
			}
			return new DiscountLine(enableOperStorno, 99.99, UiStrings.discount, false);
		}
		return null;
	}

	@Override
	public final void printSale(Vector products, double totalAmount, Vector payments, CardOwner cardOwner, Vector adaosuri, String currencyCode, int receiptNumber, String department, String seller, String operator) {
		Receipt receipt;
		receipt = new Receipt(receiptNumber);
		receipt.cashDefault = cardOwner;
		double discount = 0;
		double baseAmount = 0;
		for (Object element : products) {
			Product product = (Product) element;
			double pUnit = product.ppuDupaDiscount;
			// With either discount mode on, the line shows the original price so that the discount
			// can appear as its own line.
			if (discountGlobal || discountLaProdus) {
				pUnit = product.ppuOriginal;
			}
			SaleLine line = new SaleLine(pUnit, product.quantity, product.product, "", product.departament);
			receipt.addLine(line);
			DiscountLine discLine;
			// The per-product discount wins over the global one when both are set. Global mode
			// only accumulates here: 3 units at 10 with 1 off each add 3 to discount and 30 to
			// base, which is later printed as 10%.
			if (discountLaProdus) {
				discLine = computeDiscount(product.ppuOriginal, product.discountUnitar, false);
				if (discLine != null) {
					receipt.addLine(discLine);
				}
			} else if (discountGlobal) {
				discount += product.discountUnitar * product.quantity;
				baseAmount += product.ppuOriginal * product.quantity;
			}
		}
		if (discountGlobal && discount != 0) {
			DiscountLine discLine = computeDiscount(baseAmount, discount, true);
			if (discLine != null) {
				// The marker goes in before the global discount line.
				receipt.addLine(new GlobalDiscountMarker());
				receipt.addLine(discLine);
			}
		}
		for (Object payment : payments) {
			PaymentEntry entry = (PaymentEntry) payment;
			PaymentLine line = new PaymentLine(entry.code, entry.amount);
			receipt.payment.add(line);
		}
		aclasThread.enqueue(receipt);
	}

	@Override
	public final void printReceiptStart() {
		Receipt receipt;
		receipt = new Receipt();
		receipt.addLine(new StartReceipt());
		aclasThread.enqueue(receipt);
	}

	@Override
	public final void printReceiptEnd() {
		Receipt receipt;
		receipt = new Receipt();
		receipt.addLine(new EndReceipt());
		aclasThread.enqueue(receipt);
	}

	@Override
	public final void printLineAdjustment(double extraAmount, String department) {
		Receipt receipt = new Receipt();
		// A positive amount becomes a discount line, a negative one an adjustment of its absolute
		// value, and zero queues nothing.
		if (extraAmount > 0) {
			receipt.addLine(new DiscountLine(extraAmount));
		} else if (extraAmount < 0) {
			receipt.addLine(new AdjustmentLine(-extraAmount));
		} else {
			return;
		}
		aclasThread.enqueue(receipt);
	}

	@Override
	public final boolean isDiscountSupported() {
		return true;
	}

	@Override
	public final void initialize(boolean printingThread) {
		super.initialize(printingThread);
		createConnection(printingThread);
	}

	@Override
	public final void createConnection(boolean printingThread) {
		aclasThread = new AclasThread(ecrPort);
		aclasThread.setName("AclasImpl");
		if (printingThread) {
			aclasThread.start();
		}
	}

	@Override
	public final void disconnect() {
		if (aclasThread != null) {
			aclasThread.shutdown();
		}
	}

	@Override
	public final boolean isStatusPolling() {
		return false;
	}

	@Override
	public final boolean connect() {
		// Requires createConnection to have run, since aclasThread is null before that.
		if (!aclasThread.isAlive()) {
			aclasThread.start();
		}
		return true;
	}

	@Override
	public final void clearState() {
	}
}
