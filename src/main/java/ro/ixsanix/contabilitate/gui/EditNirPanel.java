package ro.ixsanix.contabilitate.gui;

import java.io.File;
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

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.facturi.FacturaItemView;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;
import unnamed.AppUtils;
import unnamed.DateRangeKeys;
import unnamed.DateUtils;
import unnamed.Dever;
import unnamed.DialogUtils;
import unnamed.IncomingDocumentType;
import unnamed.EventBus;
import unnamed.ExcelReader;
import unnamed.FacturaRepository;
import unnamed.FileChooser;
import unnamed.NirBasicRowWriter;
import unnamed.NirFullRowWriter;
import unnamed.NirPanelRefresh;
import unnamed.ProductsComboModel;
import unnamed.SheetRowWriter;
import unnamed.StringUtils;
import unnamed.TransactionManager;
import unnamed.UiStrings;
import unnamed.Warehouse;

/**
 * Builds a NIR from lines typed in by hand or received through events. open() reuses one shared
 * instance.
 */
public class EditNirPanel extends JPanel {
	/**
	 * The full Excel export uses all these headers. The quantities export uses the first five plus
	 * a barcode column.
	 */
	static final String[] columns = { "Nr. crt", "Produs", "UM", "Cantitate", "Magazie", "Pret achizitie", "Valoare achizitie", "TVA/UM", "TVA total", "Total factura",
			"Adaos %", "Adaos", "Pret vanzare", "TVA adaos", "Pret vanzare cu TVA", "Valoare vanzare", "Valoare vanzare cu TVA", "TVA/UM vanzare", "TVA total vanzare" };
	/**
	 * Because open() always returns this one panel, lines that arrive from events pile up in it
	 * until a save clears them.
	 */
	private static EditNirPanel shown;
	private ProductsComboModel stockSelector = new ProductsComboModel(StockLogic.getInstance().getStocks());
	private JComboBox warehouses = new JComboBox(StockLogic.getInstance().getWarehouses());
	private JComboBox suppliers = new JComboBox(StockLogic.getInstance().getSuppliers());
	private JTextField quantity = new JTextField(6);
	private JTextField price = new JTextField(6);
	/**
	 * Holds NirEntryFull objects in the same order as the table rows. Both are cleared together
	 * only after a successful save.
	 */
	private Vector lines = new Vector();
	private DefaultTableModel table = new DefaultTableModel(new String[] { "Produs", "UM", "Cantitate", "Magazie", "Pret" }, 0);

	public EditNirPanel() {
		// Registered under 26, the same code saveNir notifies after a save attempt.
		StockLogic.getInstance().addListener(new NirPanelRefresh(this), 26);
		add(new JLabel("Furnizor"));
		add(suppliers);
		add(new JLabel("Magazie"));
		add(warehouses);
		add(new JLabel("Articol"));
		add(new JComboBox(stockSelector));
		add(new JLabel("Cantitate"));
		add(quantity);
		add(new JLabel("Pret"));
		add(price);
		JButton save = new JButton("Adauga in NIR");
		save.addActionListener(e -> save());
		add(save);
		add(new JScrollPane(new JTable(table)));
		JButton saveNir = new JButton("Salveaza NIR");
		saveNir.addActionListener(e -> saveNir());
		add(saveNir);
		JButton excel = new JButton("Excel");
		excel.addActionListener(e -> export(new NirFullRowWriter("NIR", columns)));
		add(excel);
		JButton excelBasic = new JButton("Excel cantitati");
		excelBasic.addActionListener(e -> export(new NirBasicRowWriter("NIR", new String[] { columns[0], columns[1], columns[2], columns[3], columns[4], "Cod bare" })));
		add(excelBasic);
	}

	void save() {
		// Rejects the input when no warehouse is chosen, when the selection is not a Stock, or
		// when quantity or price is not a valid number.
		if (warehouses.getSelectedItem() == null || !(stockSelector.getSelectedItem() instanceof Stock) || !Validators.correctDouble(quantity.getText()) || !Validators.correctDouble(price.getText())) {
			DialogUtils.showError(this, "Date incorecte", UiStrings.eroare);
			return;
		}
		NirEntryFull row = new NirEntryFull();
		row.setIngredientId(((Stock) stockSelector.getSelectedItem()).getId());
		row.setDenumireProdus(((Stock) stockSelector.getSelectedItem()).getLabel());
		row.setCant(StringUtils.parseDouble(quantity.getText()));
		row.setPpuc(StringUtils.parseDouble(price.getText()));
		Vector entries = new Vector();
		entries.add(row);
		// Manual lines go through take, so they are stored exactly like lines received from
		// events.
		take(entries);
	}

	/** Lines of event 301 (reorder proposal: "Furnizor", "NoteView") or 302 (production records). */
	void take(Object source) {
		// A Hashtable carries the supplier under "Furnizor" and the lines under "NoteView". The
		// supplier list is refilled first so the supplier from the event can be found in it.
		if (source instanceof Hashtable) {
			LoggerFactory$1.replaceItemsForCombo(suppliers, StockLogic.getInstance().getSuppliers(), false);
			suppliers.setSelectedItem(((Hashtable) source).get("Furnizor"));
		}
		// Any other source must be a Vector of NirEntryFull. A different element type throws
		// ClassCastException.
		for (Object o : source instanceof Hashtable ? (Vector) ((Hashtable) source).get("NoteView") : (Vector) source) {
			NirEntryFull e = (NirEntryFull) o;
			lines.add(e);
			table.addRow(new Object[] { e.getDenumireProdus(), e.getUm(), AppUtils.formatQuantity(e.getCant()), e.getMagazie(), AppUtils.format(e.getPpuc()) });
		}
	}

	void saveNir() {
		if (warehouses.getSelectedItem() == null || suppliers.getSelectedItem() == null || lines.isEmpty()) {
			DialogUtils.showError(this, "Alegeti furnizorul, magazia si liniile NIR", UiStrings.nuPotContinua);
			return;
		}
		Warehouse warehouse = (Warehouse) warehouses.getSelectedItem();
		Vector items = new Vector();
		for (Object o : lines) {
			NirEntryFull e = (NirEntryFull) o;
			Product product = StockLogic.getInstance().getProduct(e.getIngredientId());
			// Every line is moved to the warehouse chosen at save time, replacing whatever
			// warehouse it arrived with.
			e.setIdMagazie(warehouse.warehouseId);
			e.setMagazie(warehouse.name);
			// The product id is -1 when no product matches the stock id. Price and value are
			// repeated in each price/value slot.
			FacturaItemView item = new FacturaItemView(0, e.getCant(), warehouse.warehouseId, product == null ? -1 : product.getId(), warehouse.name, e.getPpuc(), e.getDenumireProdus(), "",
					e.getValoareCumparare(), 0, e.getPpuc(), e.getValoareCumparare(), 0, e.getPpuc(), e.getValoareCumparare(), 0, e.getPpuc(), e.getValoareCumparare(), "");
			item.setIdStock(e.getIngredientId());
			items.add(item);
		}
		TransactionManager tm = TransactionManager.getInstance();
		try {
			Timestamp now = DateUtils.getCurrentTimestamp();
			// The draft's number serves as both the document number and the id given to
			// insertDocument.
			int nir = FacturaRepository.getInstance().createDraft(-1, true, -1);
			FacturaRepository.getInstance().insertDocument(String.valueOf(nir), "NIR", now, ((Client) suppliers.getSelectedItem()).getId(), nir, items, false, new Vector(), true, -1,
					IncomingDocumentType.Factura.tip, StockLogic.COMANDA_TYPE.EFECTUAT, now);
			// Commit happens only on success. After an SQLException the lines stay in the panel so
			// the save can be retried.
			tm.commit();
			lines.clear();
			table.setRowCount(0);
			DialogUtils.showInfo(this, "NIR " + nir + " salvat", UiStrings.operatieExecutata);
		} catch (SQLException e) {
			Logger.logException(this, e);
			DialogUtils.showError(this, UiStrings.operatieEsuata, UiStrings.eroare);
		} finally {
			tm.release();
		}
		// Listeners are notified even when the save failed.
		StockLogic.getInstance().notifyListeners(26);
	}

	/**
	 * A cancelled file chooser does nothing. Write errors are only logged and no dialog is shown.
	 */
	void export(SheetRowWriter writer) {
		String file = FileChooser.chooseFile(this, "Alegeti fisierul destinatie", "xls");
		if (file != null) {
			try {
				ExcelReader.write(new File(file), lines, writer, new Hashtable());
			} catch (Exception e) {
				Logger.logException(this, e);
			}
		}
	}

	public static ProductsComboModel getStockSelector(EditNirPanel panel) {
		return panel.stockSelector;
	}

	static EditNirPanel open() {
		if (shown == null) {
			shown = new EditNirPanel();
		}
		Dever.showPanel("Editare NIR", shown);
		return shown;
	}

	public static void registerMenus() {
		Dever.addMenuItem("Stocuri", "Editare NIR", e -> open());
		// Supplier-note events and records-added events both open the shared panel and append
		// their lines to it.
		EventBus.getInstance().addObjectListener(source -> open().take(source), DateRangeKeys.SUPPLIER_NOTE_EVENT);
		EventBus.getInstance().addObjectListener(source -> open().take(source), DateRangeKeys.RECORDS_ADDED);
	}
}
