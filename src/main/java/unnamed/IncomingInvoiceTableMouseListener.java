package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import net.andreinc.aleph.AlephFormatter;

import ro.ixsanix.contabilitate.gui.IncomingInvoiceReport;
import ro.ixsanix.restaurant.modules.efactura.EFacturaServiceConfiguration;
import ro.prinezo.utils.noarch.FileUtils;
import ro.prinezo.utils.noarch.Logger;

public class IncomingInvoiceTableMouseListener extends MouseAdapter {
	private final IncomingInvoiceReport report;

	public IncomingInvoiceTableMouseListener(IncomingInvoiceReport report) {
		this.report = report;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		int row = IncomingInvoiceReport.getTable(report).getSelectedRow();
		// Only a double click with a selected row downloads. Single clicks, and clicks with no
		// selection (row -1), are ignored.
		if (e.getClickCount() < 2 || row < 0) return;
		download((ReceivedInvoice) IncomingInvoiceReport.getTableModel(report).getRow(row));
	}

	/**
	 * Fetches the invoice XML by reference, saves it as efactura/primite/<reference>.xml under the
	 * temp dir, marks it processed and opens it. Returns null on an empty response, but returns
	 * the path even when writing failed.
	 */
	public static String download(ReceivedInvoice invoice) {
		EFacturaServiceConfiguration config = FacturaRepository.getInstance().eFacturaConfiguration;
		String xml = HttpClient.get(AlephFormatter.str(config.getDownloadReceivedInvoiceURL()).arg("apikey", config.getApiKey()).arg("reference", invoice.reference).fmt());
		if (xml == null || xml.isEmpty()) return null;
		String file = FileUtils.getTempDir() + File.separator + "efactura" + File.separator + "primite" + File.separator + invoice.reference + ".xml";
		try {
			// The parent directories must exist before the file is written.
			FileUtils.buildDir(new File(file).getParent());
			FileUtils.writeTextToFile(file, xml);
			// processed is set only after the file was written.
			invoice.processed = true;
			InvoiceXmlBuilder.getInstance().openFile(file);
		} catch (java.io.IOException ex) {
			Logger.logException(IncomingInvoiceTableMouseListener.class.getName(), ex);
		}
		return file;
	}
}
