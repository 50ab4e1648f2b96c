package ro.ixsanix.facturi.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.facturi.Delegat;
import ro.ixsanix.facturi.FacturaEmisaTipDocumentEnum;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.facturi.FacturaItemView;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;

import unnamed.ClientAddressRecord;
import unnamed.ClientManager;
import unnamed.DateRangeKeys;
import unnamed.DecimalRounding;
import unnamed.DialogUtils;
import unnamed.EventBus;
import unnamed.EventType;
import unnamed.FacturiLogic;
import unnamed.Invoice;
import unnamed.ProductCatalog;
import unnamed.UiStrings;

/**
 * Issues one invoice at a time. Buttons that need a saved invoice are wrapped in needsInvoice.
 */
public class AddFacturaPanel extends JPanel {
	final JComboBox<Client> client = new JComboBox<>(ClientManager.getInstance().getAllClients());
	final JComboBox<String> series = new JComboBox<>(new Vector<>(FacturiLogic.getSeriesForType(FacturaEmisaTipDocumentEnum.FACTURA)));
	final JTextField number = new JTextField();
	final JTextField date = new JTextField(Formatters.DATE_FORMAT.format(new java.util.Date()));
	final JTextField dueDate = new JTextField(Formatters.DATE_FORMAT.format(new java.util.Date()));
	final JComboBox<Product> product = new JComboBox<>(ProductCatalog.getInstance().getProducts());
	final JTextField quantity = new JTextField("1");
	final JTextField price = new JTextField("0");
	/**
	 * The VAT rate is entered as a fraction, so 0.19 means 19%.
	 */
	final JTextField vat = new JTextField("0.19");
	final Vector<FacturaItemView> items = new Vector<>();
	final DefaultTableModel itemsModel = new DefaultTableModel(new String[] { UiStrings.produs, UiStrings.cantitate, UiStrings.pret, UiStrings.tva, UiStrings.total }, 0);
	/**
	 * Stays null until the first save. "Factura noua" and deletion set it back to null.
	 */
	Invoice invoice;

	public AddFacturaPanel() {
		super(new BorderLayout());
		// Each new panel replaces the previous one in FacturiLogic.
		FacturiLogic.getInstance().addFacturaPanel = this;
		add(form(new Object[][] { { UiStrings.client, client }, { "Serie", series }, { "Numar", number }, { UiStrings.data, date }, { "Scadenta", dueDate },
				{ UiStrings.produs, product }, { UiStrings.cantitate, quantity }, { "Pret cu TVA", price }, { "Cota TVA", vat } }), BorderLayout.NORTH);
		add(new JScrollPane(new JTable(itemsModel)), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new GridLayout(0, 5));
		button(buttons, "Adauga linie", this::addItem);
		button(buttons, "Salveaza factura", this::save);
		// Clears all state so the next save creates a new invoice instead of updating the old one.
		button(buttons, "Factura noua", () -> {
			invoice = null;
			items.clear();
			itemsModel.setRowCount(0);
		});
		button(buttons, "Anuleaza factura", needsInvoice(() -> {
			try {
				FacturiLogic.getInstance().cancelInvoice(invoice, 2);
				// Commit happens only if the cancel succeeded, and release always runs. Errors
				// reach button, which shows them.
				FacturiLogic.getInstance().dbSession.commit();
			} finally {
				FacturiLogic.getInstance().dbSession.release();
			}
		}));
		button(buttons, "Sterge factura", needsInvoice(() -> {
			FacturiLogic.getInstance().deleteInvoice(invoice.id, invoice.dateAdd, true);
			// The items stay in the table. A later save therefore creates a new invoice from them.
			invoice = null;
		}));
		button(buttons, "Document", needsInvoice(() -> {
			Client c = (Client) client.getSelectedItem();
			ClientAddressRecord county = ClientManager.getInstance().getCountyRecord(c);
			// Company details come from settings, and a missing setting becomes "".
			String file = FacturiLogic.getInstance().generateInvoiceFile(setting("societate"), setting("cui"), setting("j"),
					setting("sediu"), "", setting("banca"), setting("iban"), "", invoice.numar + "", date.getText(), items, c.toString(), c instanceof ClientPersJuridica ? ((ClientPersJuridica) c).getCui() : "",
					String.valueOf(invoice.totalGeneral), c.getCity(), ClientManager.getInstance().getCountryCodeById(c.getIdCountry()), county == null ? "" : county.name, c.getTelefonMobil(), c.getFax(), invoice.currency, invoice.serieFactura, dueDate.getText(), "", "", "", "",
					"", false, "", -1, null, "", "", "", "", "", new Hashtable(), invoice.id);
			Hashtable node = FacturiLogic.buildNodeData(invoice.totalTva, invoice.totalGeneral, java.util.Objects.toString(invoice.serieFactura, ""), invoice.dateAdd, invoice.numar + "", c);
			// The generated file travels with the event under "node_files".
			node.put("node_files", new Vector<>(java.util.List.of(file)));
			EventBus.getInstance().notifyObjectListeners(EventType.FACTURI_EMISE.eventType, node);
			DialogUtils.showInfo(this, file, "Document");
		}));
		button(buttons, "Incasare casa de marcat", needsInvoice(() -> {
			Hashtable<String, String> receipt = FacturiLogic.getReceiptNumbers(this, "*");
			// A null result means the receipt dialog was cancelled, so nothing is printed or
			// recorded.
			if (receipt != null) {
				FacturiLogic.printInvoiceDoc(invoice.totalGeneral, "Chitanta " + receipt.get("serie_chitanta") + receipt.get("numar_chitanta"), 0, invoice.numar, 1);
				try (java.sql.PreparedStatement ps = FacturiLogic.getInstance().dbSession.getConnection().prepareStatement("insert into fisa_plati (id_factura_emisa, suma) values (?, ?)")) {
					ps.setInt(1, invoice.id);
					// The whole invoice total is recorded as paid.
					ps.setDouble(2, invoice.totalGeneral);
					ps.execute();
					FacturiLogic.getInstance().dbSession.commit();
				} finally {
					FacturiLogic.getInstance().dbSession.release();
				}
			}
		}));
		button(buttons, "Trimite e-Factura", needsInvoice(() -> {
			Vector<Invoice> v = new Vector<>();
			v.add(invoice);
			FacturiLogic.getInstance().exportBulkEfactura(v, false);
		}));
		button(buttons, "Converteste valuta", () -> {
			Object currency = javax.swing.JOptionPane.showInputDialog(this, "Valuta facturii", "Valuta", javax.swing.JOptionPane.QUESTION_MESSAGE, null, unnamed.ValuteDao.getInstance().findAll().toArray(), null);
			if (currency != null) {
				// Items are converted in place. Only the price and total columns are refreshed,
				// and nothing is saved.
				FacturiLogic.getInstance().convertItemsCurrency(items, (unnamed.ValuteRecord) currency);
				for (int i = 0; i < items.size(); i++) {
					itemsModel.setValueAt(items.get(i).getPpuCuTva(), i, 2);
					itemsModel.setValueAt(items.get(i).getValoareCuTva(), i, 4);
				}
			}
		});
		button(buttons, "Ataseaza fisier", () -> {
			String file = unnamed.FileChooser.chooseFile(this, "Atasament", null);
			if (file != null)
				DialogUtils.showInfo(this, "Atasament salvat (id " + FacturiLogic.getInstance().uploadAttachment(file) + ")", UiStrings.succes);
		});
		button(buttons, "Document comanda", () -> {
			ro.ixsanix.utils.Order order = new ro.ixsanix.utils.Order();
			// A cancelled dialog or a non-numeric id throws, and button reports it as an error.
			order.setId(Integer.parseInt(javax.swing.JOptionPane.showInputDialog(this, "Id comanda").trim()));
			DialogUtils.showInfo(this, "Document " + FacturiLogic.getInstance().getInvoiceIdForOrder(order), "Comanda " + order.getId());
		});
		button(buttons, "Export stocuri Ciel", () -> FacturiLogic.exportCiel(FacturiLogic.getInstance().getStocks()));
		add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * Lets button actions throw checked exceptions, which button then catches.
	 */
	interface Action {
		void run() throws Exception;
	}

	/** Label / component pairs, two per row. */
	static JPanel form(Object[][] fields) {
		// Zero rows means as many rows as needed. Each f[0] must be a String and each f[1] a
		// Component.
		JPanel form = new JPanel(new GridLayout(0, 2));
		for (Object[] f : fields) {
			form.add(new JLabel((String) f[0]));
			form.add((java.awt.Component) f[1]);
		}
		return form;
	}

	/** A button whose action's errors are logged and shown. */
	static void button(JPanel panel, String label, Action action) {
		JButton b = new JButton(label);
		b.addActionListener(e -> {
			try {
				action.run();
			} catch (Exception ex) {
				// The dialog shows the exception's toString, not a translated message.
				Logger.logException(panel.getParent(), ex);
				DialogUtils.showError(panel, ex.toString(), UiStrings.eroare);
			}
		});
		panel.add(b);
	}

	private Action needsInvoice(Action action) {
		// The check runs at click time, so it sees the invoice current when the button is pressed.
		return () -> {
			if (invoice == null)
				DialogUtils.showWarning(this, "Salvati intai factura", UiStrings.atentie);
			else
				action.run();
		};
	}

	private static String setting(String name) {
		return unnamed.AppSettings.getInstance().getString(name, "");
	}

	void addItem() {
		// Unparsable numbers throw NumberFormatException, and having no product selected throws as
		// well. button reports either one.
		double q = Double.parseDouble(quantity.getText()), withVat = Double.parseDouble(price.getText()), rate = Double.parseDouble(vat.getText());
		// The price entered includes VAT. For example, 119 at 0.19 gives a net of 100 and 19 VAT
		// per unit.
		double net = withVat / (1 + rate);
		Product p = (Product) product.getSelectedItem();
		FacturaItemView item = FacturiLogic.createItemView(q, -1, p.getId(), UiStrings.faraDescarcare, withVat, net, (withVat - net) * q, p.getName(), "", "", rate);
		// the line's total in bani, its VAT rounded once, its net the difference
		item.setValoareCuTva(DecimalRounding.round(item.getValoareCuTva(), 2));
		// For example, a total of 10.00 at 0.19 gives VAT 1.60 and net 8.40. Because net is the
		// difference, net plus VAT always equals the total exactly.
		item.setValoareTva(DecimalRounding.round(item.getValoareCuTva() * rate / (1 + rate), 2));
		item.setValoare(DecimalRounding.round(item.getValoareCuTva() - item.getValoareTva(), 2));
		items.add(item);
		itemsModel.addRow(new Object[] { p.getName(), q, withVat, rate, item.getValoareCuTva() });
	}

	void save() throws SQLException {
		double net = 0, tax = 0;
		for (FacturaItemView i : items) {
			// Rounding after each addition keeps the sums at whole bani. The grand total is then
			// net + tax rounded once more.
			net = DecimalRounding.round(net + DecimalRounding.round(i.getValoare(), 2), 2);
			tax = DecimalRounding.round(tax + DecimalRounding.round(i.getValoareTva(), 2), 2);
		}
		// Dates and the invoice number are parsed before anything is written, so bad input saves
		// nothing.
		Timestamp issued = InvoiceSearchPanel.date(date);
		Timestamp due = InvoiceSearchPanel.date(dueDate);
		// For an existing invoice the id is kept and updateInvoice runs. Otherwise saveInvoice
		// creates the invoice and returns its id.
		int id = invoice != null ? invoice.id : FacturiLogic.getInstance().saveInvoice(((Client) client.getSelectedItem()).getId(), net, tax, DecimalRounding.round(net + tax, 2), (String) series.getSelectedItem(),
				Integer.parseInt(number.getText()), issued, items, -1, due, 4, new Vector<>(), number.getText(), "", false, 2, -1, COMANDA_TYPE.EFECTUAT, "",
				null, new Delegat());
		if (invoice != null)
			FacturiLogic.getInstance().updateInvoice(invoice, ((Client) client.getSelectedItem()).getId(), net, tax, DecimalRounding.round(net + tax, 2), (String) series.getSelectedItem(),
					Integer.parseInt(number.getText()), issued, due, items, 4, invoice.statusFactura, number.getText(), "", false, 2, -1, COMANDA_TYPE.EFECTUAT, "", null, new Delegat());
		Hashtable h = new Hashtable();
		h.put(DateRangeKeys.CLIENT, ((Client) client.getSelectedItem()).getId());
		h.put(DateRangeKeys.STATUS, -1);
		h.put("Agent", -1);
		h.put("Factura Emisa Id", id);
		// The range runs from the epoch to a stop far in the future, so date never excludes the
		// saved invoice from the reload.
		h.put(DateRangeKeys.START, new java.util.Date(0));
		h.put(DateRangeKeys.STOP, new java.util.Date(32503680000000L));
		Vector<Invoice> found = FacturiLogic.getInstance().findInvoices(h, -1);
		// If the reload finds nothing, invoice becomes null and invoice-bound buttons refuse to
		// run.
		invoice = found.isEmpty() ? null : found.get(0);
		DialogUtils.showInfo(this, "Factura salvata (id " + id + ")", UiStrings.succes);
	}

	public static void registerMenus() {
		// Each menu click builds a new panel, which also takes over FacturiLogic's addFacturaPanel
		// reference.
		unnamed.Dever.addMenuItem("Facturi", "Emite factura", e -> unnamed.Dever.showPanel("Emite factura", new AddFacturaPanel()));
		unnamed.Dever.addMenuItem("Facturi", "Cautare facturi", e -> unnamed.Dever.showPanel("Cautare facturi", new InvoiceSearchPanel()));
		unnamed.Dever.addMenuItem("Facturi", "Facturi primite e-Factura", e -> {
			ro.ixsanix.contabilitate.gui.IncomingInvoiceReport report = new ro.ixsanix.contabilitate.gui.IncomingInvoiceReport();
			report.doStuff();
			unnamed.Dever.showPanel("Facturi primite e-Factura", report);
		});
		unnamed.Dever.addMenuItem("Contabilitate", "Export SAGA", e -> {
			Vector<String> errors = new Vector<>();
			String folder = unnamed.SagaExportController.getInstance().exportAll(unnamed.AccesLogMessages.frame, errors);
			// Errors are shown in preference to the folder. A null folder with no errors shows
			// nothing.
			if (!errors.isEmpty())
				unnamed.DialogUtils.showList(unnamed.AccesLogMessages.frame, errors, "Export SAGA");
			else if (folder != null)
				unnamed.DialogUtils.showInfo(unnamed.AccesLogMessages.frame, folder, "Export SAGA");
		});
		unnamed.Dever.addMenuItem("Contabilitate", "Intrari furnizori", e -> {
			ro.ixsanix.contabilitate.gui.IntrariFurnizoriReport report = new ro.ixsanix.contabilitate.gui.IntrariFurnizoriReport();
			report.doStuff();
			unnamed.Dever.showPanel(report.getName(), report);
		});
		unnamed.Dever.addMenuItem("Contabilitate", "Situatie parteneri", e -> {
			ro.ixsanix.contabilitate.gui.SituatieParteneriReport report = new ro.ixsanix.contabilitate.gui.SituatieParteneriReport();
			report.doStuff();
			unnamed.Dever.showPanel(report.getName(), report);
		});
	}
}
