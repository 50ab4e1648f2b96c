/*
 * A timer task that refreshes the status of bulk electronic invoices on each run. Any exception is
 * logged and kept inside run().
 */
package unnamed;

import java.util.TimerTask;

import ro.prinezo.utils.noarch.Logger;

public class InvoiceStatusTask extends TimerTask {
	private final FacturiLogic invoiceLogic;

	public InvoiceStatusTask(FacturiLogic invoiceLogic) {
		this.invoiceLogic = invoiceLogic;
	}

	@Override
	public void run() {
		try {
			invoiceLogic.updateBulkEfacturaStatus(null);
		} catch (Exception e) {
			Logger.logException(this, e);
		}
	}
}
