/*
 * Edits consumption notes per warehouse. Picking a warehouse refills the stock list and the note
 * list, which is always headed by the "Nou" string. Picking a note loads its lines and number;
 * picking "Nou" leaves currentDocument null. Products are added to the lines model in memory.
 * Saving, printing, resetting and refreshing are done by action objects that receive the panel and
 * read its state through the static accessors.
 */
package ro.ixsanix.stocks.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.prinezo.utils.noarch.Validators;

import unnamed.*;

public class AddBonConsumPanel extends ModulePanel {

	public static class Document {
		public int id;
		public Integer number;
		public Timestamp date;

		/**
		 * The note box shows each stored note as number: date.
		 */
		public String toString() {
			return number + ": " + date;
		}
	}

	private StockLogic stockLogic = StockLogic.getInstance();
	private JComboBox warehouses = new JComboBox();
	private JComboBox documents = new JComboBox();
	private JComboBox stocks = new JComboBox();
	private JTextField quantity = new JTextField(6);
	private JTextField observations = new JTextField(30);
	private JTextField docNumber = new JTextField(6);
	private ReportSummary dates = new ReportSummary();
	private ListTableModel lines = new ListTableModel(new String[] { UiStrings.produs, UiStrings.cantitate, "Valoare stoc", "Pret vanzare" }, AppUtils.columnDefaults(4), new BonConsumTableModel());
	private Document currentDocument;

	public void doStuff() {
		setLayout(new BorderLayout());
		JPanel top = new JPanel();
		top.add(new JLabel(UiStrings.magazie));
		top.add(warehouses);
		top.add(new JLabel("Bon"));
		top.add(documents);
		top.add(dates);
		top.add(new JLabel("Numar"));
		top.add(docNumber);
		add(top, BorderLayout.NORTH);
		JTable table = new JTable(lines);
		table.addMouseListener(new DeleteProductListener(this));
		add(new JScrollPane(table), BorderLayout.CENTER);
		JPanel bottom = new JPanel();
		bottom.add(stocks);
		bottom.add(quantity);
		JButton add = new JButton(UiStrings.adauga);
		add.addActionListener(e -> addProduct());
		bottom.add(add);
		bottom.add(new JLabel("Observatii"));
		observations.addKeyListener(new ObservationLengthListener(this));
		bottom.add(observations);
		JButton save = new JButton("Salveaza");
		save.addActionListener(new SaveBonConsumAction(this, this, this));
		bottom.add(save);
		JButton print = new JButton("Tipareste");
		print.addActionListener(new PrintBonConsumAction(this, this));
		bottom.add(print);
		JButton reset = new JButton("Nou");
		reset.addActionListener(new ResetBonConsumAction(this));
		bottom.add(reset);
		JButton refresh = new JButton("Reincarca");
		refresh.addActionListener(new RefreshBonConsumAction(this));
		bottom.add(refresh);
		add(bottom, BorderLayout.SOUTH);
		// Period mode is switched on first, then the start date is set to DateUtils.startOfMonth
		// of today.
		dates._periodRadioButton.doClick();
		dates.setFromDate(DateUtils.startOfMonth(new Date()));
		warehouses.addActionListener(e -> reloadDocuments());
		documents.addActionListener(e -> {
			// Anything other than a Document, such as the "Nou" entry, leaves currentDocument
			// null. Inputs are cleared before a stored note's lines are loaded.
			currentDocument = documents.getSelectedItem() instanceof Document ? (Document) documents.getSelectedItem() : null;
			clearInputs(this);
			loadBonDetails(this);
		});
		com.j256.ormlite.logger.LoggerFactory$1.replaceItemsForCombo(warehouses, stockLogic.getWarehouses(), false);
		// Called directly so the note and stock lists match the warehouse shown once the box is
		// filled.
		reloadDocuments();
	}

	private void reloadDocuments() {
		documents.removeAllItems();
		// Index 0 is always this string, and reset selects it to leave any stored note.
		documents.addItem("Nou");
		if (warehouses.getSelectedItem() != null) {
			for (Object d : stockLogic.getConsumptionNotes(((Warehouse) warehouses.getSelectedItem()).warehouseId)) {
				documents.addItem(d);
			}
			// The stock list is refilled only when a warehouse is selected; otherwise its previous
			// entries stay.
			stocks.removeAllItems();
			for (Stock s : stockLogic.getStocks(((Warehouse) warehouses.getSelectedItem()).warehouseId)) {
				stocks.addItem(s);
			}
		}
	}

	private void addProduct() {
		// Nothing happens without a selected stock and a quantity that passes correctDouble, and
		// the typed text is kept so it can be corrected.
		if (stocks.getSelectedItem() != null && Validators.correctDouble(quantity.getText())) {
			// stockLogic builds the line from the stock id and the parsed quantity; it is appended
			// to the model and the quantity field is cleared.
			StockRowDto line = stockLogic.newConsumptionLine(((Stock) stocks.getSelectedItem()).getId(), StringUtils.parseDouble(quantity.getText()));
			lines.data.add(line);
			lines.refresh();
			quantity.setText("");
		}
	}

	public void run() {
	}

	public static Date getFromDate(AddBonConsumPanel panel) {
		return panel.dates.getDates()[0];
	}

	public static Date getToDate(AddBonConsumPanel panel) {
		return panel.dates.getDates()[1];
	}

	public static JComboBox getWarehouseBox(AddBonConsumPanel panel) {
		return panel.warehouses;
	}

	public static JTextField getObservationField(AddBonConsumPanel panel) {
		return panel.observations;
	}

	public static JTextField getDocNumberField(AddBonConsumPanel panel) {
		return panel.docNumber;
	}

	public static Document getCurrentDocument(AddBonConsumPanel panel) {
		return panel.currentDocument;
	}

	/**
	 * All three rights checks return true, so every action sees full rights.
	 */
	public static boolean hasAddRight(AddBonConsumPanel panel) {
		return true;
	}

	public static boolean hasModifyRight(AddBonConsumPanel panel) {
		return true;
	}

	public static boolean canView(AddBonConsumPanel panel) {
		return true;
	}

	public static StockLogic getStockService(AddBonConsumPanel panel) {
		return panel.stockLogic;
	}

	/**
	 * Returns the lines model, the same object that getTableModel returns.
	 */
	public static ListTableModel getDocumentTypeBox(AddBonConsumPanel panel) {
		return panel.lines;
	}

	public static ListTableModel getTableModel(AddBonConsumPanel panel) {
		return panel.lines;
	}

	public static int getUserId(AddBonConsumPanel panel) {
		return -1;
	}

	public static String getDocumentSeries(AddBonConsumPanel panel) {
		// The series comes from the serieBonConsum setting, or "BC" when it is unset.
		return AppSettings.getInstance().getString("serieBonConsum", "BC");
	}

	public static Component getParentComponent(AddBonConsumPanel panel) {
		return panel;
	}

	public static void clearInputs(AddBonConsumPanel panel) {
		// Only the lines, observations and number are cleared; the warehouse, the note selection
		// and currentDocument stay.
		panel.lines.setRows(new Vector());
		panel.observations.setText("");
		panel.docNumber.setText("");
	}

	public static void loadBonDetails(AddBonConsumPanel panel) {
		// With no stored note selected nothing is loaded, so a new note keeps the lines already
		// cleared.
		if (panel.currentDocument != null) {
			panel.lines.setRows(panel.stockLogic.getConsumptionLines(panel.currentDocument.id));
			panel.docNumber.setText(String.valueOf(panel.currentDocument.number));
		}
	}

	public static void reset(AddBonConsumPanel panel) {
		// Index 0 is the "Nou" entry, and clearInputs then empties the fields.
		panel.documents.setSelectedIndex(0);
		clearInputs(panel);
	}

	public static void removeProduct(AddBonConsumPanel panel, int row) {
		// row indexes the model's data directly; an index outside it makes Vector.remove throw.
		panel.lines.data.remove(row);
		panel.lines.refresh();
	}
}
