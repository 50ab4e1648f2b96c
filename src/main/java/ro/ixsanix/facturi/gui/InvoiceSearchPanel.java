package ro.ixsanix.facturi.gui;

import java.awt.BorderLayout;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Formatters;

import unnamed.CategoryRecord;
import unnamed.ClientManager;
import unnamed.ClientTotals;
import unnamed.DateRangeKeys;
import unnamed.FacturiLogic;
import unnamed.Invoice;
import unnamed.InvoiceDueEntry;
import unnamed.InvoiceTypeSummary;
import unnamed.ProductCatalog;
import unnamed.UiStrings;

/** Invoice search, client balances, unpaid invoices and sales totals per subcategory (FacturiLogic's report queries). */
public class InvoiceSearchPanel extends JPanel {
	/**
	 * Defaults run from the epoch to a date 86,400,000 ms (one day) ahead, so today falls inside
	 * the range.
	 */
	final JTextField start = new JTextField(Formatters.DATE_FORMAT.format(new java.util.Date(0)));
	final JTextField stop = new JTextField(Formatters.DATE_FORMAT.format(new java.util.Date(System.currentTimeMillis() + 86400000L)));
	final JComboBox<Object> client = new JComboBox<>();
	final JComboBox<Object> subcategory = new JComboBox<>();
	final DefaultTableModel model = new DefaultTableModel();

	public InvoiceSearchPanel() {
		super(new BorderLayout());
		LoggerFactory$1.replaceItemsForCombo(client, ClientManager.getInstance().getAllClients());
		LoggerFactory$1.replaceItemsForCombo(subcategory, ProductCatalog.getInstance().getCategories());
		add(AddFacturaPanel.form(new Object[][] { { "De la", start }, { "Pana la", stop }, { UiStrings.client, client }, { "Subcategorie", subcategory } }), BorderLayout.NORTH);
		add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		AddFacturaPanel.button(buttons, "Cauta facturi", () -> {
			Hashtable h = new Hashtable();
			h.put(DateRangeKeys.CLIENT, clientId());
			h.put(DateRangeKeys.STATUS, -1);
			h.put("Agent", -1);
			h.put(DateRangeKeys.START, date(start));
			h.put(DateRangeKeys.STOP, date(stop));
			show(new String[] { "Factura", UiStrings.data, UiStrings.client, UiStrings.total, "e-Factura" });
			for (Invoice i : FacturiLogic.getInstance().findInvoices(h, -1))
				model.addRow(new Object[] { i.getFullNumber(), Formatters.DATE_FORMAT.format(i.dateAdd), i.clientName, i.totalGeneral, i.efacturaStatus });
		});
		AddFacturaPanel.button(buttons, "Solduri clienti", () -> {
			show(new String[] { UiStrings.client, UiStrings.total });
			for (ClientTotals t : FacturiLogic.getInstance().listInvoicesBetween(date(start), date(stop)).values())
				model.addRow(new Object[] { ClientManager.getInstance().loadClient(t.clientId), t.total });
		});
		AddFacturaPanel.button(buttons, "Facturi neachitate", () -> {
			show(new String[] { "Factura", UiStrings.data, "Scadenta", "Valoare", "Achitat", "Rest" });
			for (InvoiceDueEntry e : FacturiLogic.getInstance().getDocumentRows(clientId(), 0))
				model.addRow(new Object[] { e.numar, Formatters.DATE_FORMAT.format(e.date), e.scadenta == null ? "" : Formatters.DATE_FORMAT.format(e.scadenta), e.valoare, e.sumaAchitata, e.rest });
		});
		AddFacturaPanel.button(buttons, "Vanzari pe subcategorie", () -> {
			Object s = subcategory.getSelectedItem();
			show(new String[] { UiStrings.client, "Fara TVA", UiStrings.tva, "Cu TVA" });
			try {
				// A non-category selection passes -1.
				for (Map.Entry<Integer, InvoiceTypeSummary> e : FacturiLogic.getInstance().getInvoicesByType(date(start), date(stop), s instanceof CategoryRecord ? ((CategoryRecord) s).id : -1).entrySet())
					model.addRow(new Object[] { ClientManager.getInstance().loadClient(e.getKey()), e.getValue().totalFaraTva, e.getValue().totalTva, e.getValue().totalCuTva });
			} finally {
				// Commit and release run even when the query throws. The other searches do
				// neither.
				FacturiLogic.getInstance().dbSession.commit();
				FacturiLogic.getInstance().dbSession.release();
			}
		});
		add(buttons, BorderLayout.SOUTH);
	}

	private int clientId() {
		// Returns -1 when the selection is not a Client, for example when the combo is empty.
		return client.getSelectedItem() instanceof Client ? ((Client) client.getSelectedItem()).getId() : -1;
	}

	static Timestamp date(JTextField field) {
		// Parsing with a ParsePosition returns null instead of throwing. The null is then turned
		// into an error that names the text.
		java.util.Date d = Formatters.DATE_FORMAT.parse(field.getText(), new java.text.ParsePosition(0));
		if (d == null)
			throw new IllegalArgumentException("Data invalida: " + field.getText());
		return new Timestamp(d.getTime());
	}

	private void show(String[] columns) {
		// Rows are cleared before the columns change, so old rows never show under new headers.
		model.setRowCount(0);
		model.setColumnIdentifiers(columns);
	}
}
