package ro.ixsanix.simplestocks.gui;

import java.io.File;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

import unnamed.*;

/**
 * Stock sheet report with one row per stock, filtered by the selected warehouse.
 */
public class SimpleStocksReport extends AbstractReportPanel implements Callback {

	/**
	 * Column indexes must match the cases in getComparator. Index 6 (Scriptic) has no comparator.
	 */
	public static final String[] columnNames = { "Produs", "Cod", "Stoc initial", "Intrari", "Consum", "Diferenta", "Scriptic", "Faptic", "Pret" };
	private JComboBox magazii;
	private Hashtable parameters = new Hashtable();
	private SimpleStocksController controller = SimpleStocksController.getInstance();

	public String getName() {
		return "Fisa stoc";
	}

	public final Hashtable buildCriteria(Date from, Date to) {
		Hashtable criteria = new Hashtable();
		// When no single warehouse is chosen, -1 is sent as id_magazie. Magazie is removed so the
		// Excel export does not carry the name from an earlier selection.
		if (LoggerFactory$1.anythingButAllSelected(magazii)) {
			Warehouse warehouse = (Warehouse) magazii.getSelectedItem();
			criteria.put("id_magazie", warehouse.warehouseId);
			parameters.put("Magazie", warehouse.name);
		} else {
			criteria.put("id_magazie", -1);
			parameters.remove("Magazie");
		}
		return criteria;
	}

	public final Vector loadData(Hashtable criteria) {
		// criteria must come from buildCriteria. Without id_magazie, unboxing the null value
		// throws.
		return controller.getStockRows((Integer) criteria.get("id_magazie"));
	}

	public final void printReport() {
		InvoiceXmlBuilder.getInstance().print(this, new ReportTableModel(this), new ReportTableModelDetailed(this), data);
	}

	public final void exportReport() {
		InvoiceXmlBuilder.getInstance().showText(InvoiceXmlBuilder.getInstance().buildText(data, new ReportTableModel(this)));
	}

	public final void exportToExcel(File file) {
		try {
			// Any failure is only logged, and the caller gets no result.
			ExcelReader.write(file, data, new ReportSheetWriter(this), parameters);
		} catch (Exception e) {
			Logger.logException(this, e);
		}
	}

	public final ListTableModel createTableModel() {
		return new ListTableModel(columnNames, AppUtils.columnDefaults(columnNames.length), new StockTableModel(this));
	}

	/**
	 * The combo is created here and filled in doStuff, so this must run before doStuff and
	 * buildCriteria.
	 */
	public final JPanel createFilterPanel() {
		JPanel panel = new JPanel();
		panel.add(new JLabel(UiStrings.magazie));
		magazii = new JComboBox();
		panel.add(magazii);
		return panel;
	}

	private void addButton(JPanel panel, String label, java.awt.event.ActionListener listener) {
		JButton button = new JButton(label);
		button.addActionListener(listener);
		panel.add(button);
	}

	public final JPanel createButtonPanel() {
		// Zero rows with four columns lets the grid add rows as needed. The seven buttons take two
		// rows.
		JPanel panel = new JPanel(new java.awt.GridLayout(0, 4));
		addButton(panel, "Incarca stoc initial", new ImportStockAction(this, panel));
		addButton(panel, "Goleste stoc initial", new ClearInitialStockAction(this, panel));
		addButton(panel, "Goleste intrari", new ClearEntriesAction(this, panel));
		addButton(panel, "Goleste consum", new ClearConsumptionAction(this, panel));
		addButton(panel, "Goleste faptic", new ClearPhysicalStockAction(this, panel));
		addButton(panel, "Proceseaza intrari partiale", new ProcessPartialEntriesAction(this, panel));
		addButton(panel, "Proceseaza stocuri", new ProcessAllStocksAction(this, panel));
		return panel;
	}

	public final Comparator getComparator(int column) {
		switch (column) {
			case 0:
				return new ProductNameComparator();
			case 1:
				return new ProductCodeComparator();
			case 2:
				return new QuantityComparator();
			case 3:
				return new InValueComparator();
			case 4:
				return new OutValueComparator();
			case 5:
				return new BalanceComparator();
			case 7:
				return new BalanceValueComparator();
			case 8:
				return new StockRowPriceComparator();
			default:
				return null;
		}
	}

	public void doStuff() {
		// The combo is filled before the first reload so buildCriteria sees the warehouses.
		LoggerFactory$1.replaceItemsForCombo(magazii, StockLogic.getInstance().getWarehouses(), true);
		table.addMouseListener(new ReportPopupListener(this, this));
		reload();
	}

	/**
	 * Callback entry point. It empties the warehouse combo.
	 */
	public final void run() {
		magazii.removeAllItems();
	}

	public final void refresh() {
		reload();
	}

	/**
	 * Cancelling the name dialog skips the price dialog. Nothing changes unless the price passes
	 * correctDouble. The database is updated first, then the in-memory row, then only that table
	 * row is repainted.
	 */
	public final void editRow(Stock stock, StockRow row, int rowIndex) {
		String name = JOptionPane.showInputDialog(this, UiStrings.denumire, stock.getLabel());
		String price = name == null ? null : JOptionPane.showInputDialog(this, "Pret", String.valueOf(row.price));
		if (name != null && Validators.correctDouble(price)) {
			StockLogic.getInstance().updateStock(stock.getId(), name, StringUtils.parseDouble(price));
			row.label = name;
			row.price = StringUtils.parseDouble(price);
			row.refresh();
			tableModel.fireTableRowsUpdated(rowIndex, rowIndex);
		}
	}

	/**
	 * Static accessors that let the action and listener classes reach the report's state.
	 */
	public static JComboBox getWarehouseBox(SimpleStocksReport report) {
		return report.magazii;
	}

	public static SimpleStocksController getController(SimpleStocksReport report) {
		return report.controller;
	}

	public static StockLogic getDatabase(SimpleStocksReport report) {
		return StockLogic.getInstance();
	}

	public static SimpleStocksReport getStockEditor(SimpleStocksReport report) {
		return report;
	}

	public static ListTableModel getRowSource(SimpleStocksReport report) {
		return report.tableModel;
	}

	public static ListTableModel getTableModel(SimpleStocksReport report) {
		return report.tableModel;
	}

	public static JComponent getInvokerComponent(SimpleStocksReport report) {
		return report.table;
	}

	public static Hashtable getParameters(SimpleStocksReport report) {
		return report.parameters;
	}
}
