/*
 * Upload listener for bulk e-invoice sending, bound to one customer. Each finished invoice has its
 * XML saved into bulkDir and gets one line in the shared message buffer, ended by lineEscape. A
 * failed upload records the customer id in the to-do list. A successful one starts an async status
 * update, or an ignore-status call when only storno invoices are being sent.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.List;

import ro.ixsanix.facturi.efactura.UploadResponse;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.FileUtils;
import ro.prinezo.utils.noarch.Logger;

public class BulkCallback implements InvoiceXmlBuilder.UploadListener {
	private final File bulkDir;
	private final StringBuffer messages;
	private final String lineEscape;
	private final List todoCustomerIds;
	private final Client customer;
	private final boolean onlyStorno;

	public BulkCallback(File bulkDir, StringBuffer messages, String lineEscape, List todoCustomerIds, Client customer, boolean onlyStorno) {
		this.bulkDir = bulkDir;
		this.messages = messages;
		this.lineEscape = lineEscape;
		this.todoCustomerIds = todoCustomerIds;
		this.customer = customer;
		this.onlyStorno = onlyStorno;
	}

	@Override
	public void done(int invoiceId, String invoiceLabel, String fileName, String xml, UploadResponse response, String error) {
		try {
			// The XML is written before the response is checked, so failed uploads also leave a
			// file; a write error is only logged.
			FileUtils.writeTextToFile(bulkDir + File.separator + fileName + ".xml", xml);
		} catch (IOException e) {
			Logger.logException(this, e);
		}
		// A response without a reference counts as a failure just like a missing response.
		if (response == null || response.reference == null) {
			messages.append("Factura " + invoiceLabel + " (" + customer + ") : EROARE " + error + lineEscape);
			// The customer is the same for every call on this instance, so each failed invoice
			// adds the same id again.
			todoCustomerIds.add(customer.getId());
			return;
		}
		messages.append("Factura " + invoiceLabel + " : trimisa, referinta " + response.reference + " " + response.status + lineEscape);
		if (onlyStorno)
			FacturiLogic.getInstance().asyncIgnoreStatus(invoiceId, response.reference);
		else
			FacturiLogic.getInstance().asyncSetStatus(invoiceId, response.reference);
	}
}
