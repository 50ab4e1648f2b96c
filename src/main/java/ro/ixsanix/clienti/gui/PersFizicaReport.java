package ro.ixsanix.clienti.gui;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import ro.prinezo.android.foodtablet.Enums;
import ro.prinezo.utils.noarch.Logger;
import unnamed.AppContext;
import unnamed.ContactRowRenderer;
import unnamed.ContactsExcelExporter;
import unnamed.ExcelReader;
import unnamed.ItemListener;
import unnamed.ListTableModel;
import unnamed.ReportReloadListener;
import unnamed.ReportRowMouseListener;
import unnamed.TableDataSource;

/**
 * Table of persons from AppContext.getPersoaneFizice, with a count label and buttons for reload
 * and Excel export. ReportRowMouseListener and ReportReloadListener drive row clicks and reloads.
 * Those listeners reach the private table, model, selection, label and item listeners through the
 * static accessors at the end. Two ItemListeners are kept, and both client screens pass null for
 * the second.
 */
public class PersFizicaReport extends JPanel {

	/**
	 * Cleared on every reload, together with resetting the count label to "0".
	 */
	private Vector selected = new Vector();
	private ListTableModel tableModel = new ListTableModel(new String[] { "Nr", "Nume", "Cod", "Telefon", "Email", "Probleme" }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class }, new TableDataSource() {
		public Object getValueAt(int row, int column, Vector rows) {
			Enums e = (Enums) rows.elementAt(row);
			// Column 0 is the 1-based position in the model, so row 0 shows "1". Column 5,
			// "Probleme", is always empty.
			return column == 0 ? String.valueOf(row + 1) : column == 1 ? e.name : column == 2 ? e.code : column == 3 ? e.phone : column == 4 ? e.email : "";
		}

		public boolean isCellEditable(int row, int column) {
			return false;
		}

		public void setValueAt(Object value, int row, int column, Vector rows) {
		}
	});
	private JTable table = new JTable(tableModel);
	private JLabel countLabel = new JLabel("0");
	private ItemListener editListener;
	private ItemListener secondEditListener;

	public PersFizicaReport(ItemListener editListener, ItemListener secondEditListener) {
		super(new BorderLayout());
		this.editListener = editListener;
		this.secondEditListener = secondEditListener;
		// Every column is declared String, so this renderer draws every cell.
		table.setDefaultRenderer(String.class, new ContactRowRenderer(tableModel));
		table.addMouseListener(new ReportRowMouseListener(this));
		add(new JScrollPane(table), BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		buttons.add(countLabel);
		JButton reload = new JButton("Reincarca");
		reload.addActionListener(new ReportReloadListener(this));
		buttons.add(reload);
		JButton export = new JButton("Export Excel");
		export.addActionListener(e -> {
			JFileChooser chooser = new JFileChooser();
			if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
				exportExcel(chooser.getSelectedFile());
			}
		});
		buttons.add(export);
		add(buttons, BorderLayout.SOUTH);
		// Fills the table as soon as the panel is built.
		reload(this);
	}

	@Override
	public String getName() {
		return "Persoane fizice";
	}

	public static void reload(PersFizicaReport report) {
		report.selected.clear();
		report.countLabel.setText("0");
		// Always requests the full list with "" and -1.
		report.tableModel.setRows(AppContext.getInstance().getPersoaneFizice("", -1));
	}

	public void reload() {
		reload(this);
	}

	public void exportExcel(File file) {
		try {
			ExcelReader.write(file, tableModel.data, new ContactsExcelExporter(this), new Hashtable());
		} catch (IOException | jxl.write.WriteException e) {
			Logger.logException(this, e);
		}
	}

	/**
	 * Returns four of the six displayed headers, leaving out "Nr" and "Probleme".
	 */
	public static String[] getHeaders() {
		return new String[] { "Nume", "Cod", "Telefon", "Email" };
	}

	/**
	 * Returns the same model as getTableModel.
	 */
	public static ListTableModel getListModel(PersFizicaReport report) {
		return report.tableModel;
	}

	public static ListTableModel getTableModel(PersFizicaReport report) {
		return report.tableModel;
	}

	public static Vector getSelected(PersFizicaReport report) {
		return report.selected;
	}

	public static JLabel getCountLabel(PersFizicaReport report) {
		return report.countLabel;
	}

	public static JTable getInvoker(PersFizicaReport report) {
		return report.table;
	}

	public static ItemListener getEditListener(PersFizicaReport report) {
		return report.editListener;
	}

	public static ItemListener getSecondEditListener(PersFizicaReport report) {
		return report.secondEditListener;
	}
}
