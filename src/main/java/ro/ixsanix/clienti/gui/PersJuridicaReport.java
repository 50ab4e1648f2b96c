/*
 * Shows the legal-entity clients held by AppContext in a five-column table, with buttons to select
 * all rows, reload and export. The constructor wires the table and buttons, then calls reload,
 * which hands the company list to clientiModel.setData. setData turns each ClientPersJuridica into
 * a ClientRow, stores the rows in rows and passes them to tableModel. The listener classes receive
 * this report and reach its private state only through the static getters at the end. exportExcel
 * writes only the rows held in selected.
 */
package ro.ixsanix.clienti.gui;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.prinezo.utils.noarch.Logger;
import unnamed.AppContext;
import unnamed.AppUtils;
import unnamed.ClientRow;
import unnamed.ClientRowMouseListener;
import unnamed.ClientsReloadAction;
import unnamed.ExcelReader;
import unnamed.ExportMenuMouseListener;
import unnamed.ListTableModel;
import unnamed.PrimaryTextComparator;
import unnamed.ReportRefreshListener;
import unnamed.RowHighlightRenderer;
import unnamed.RowTableModel;
import unnamed.SelectAllRowsListener;
import unnamed.SheetRowWriter;

public class PersJuridicaReport extends JPanel {

	/**
	 * Rows built by the last setData call; each reload assigns a new Vector here rather than
	 * clearing the old one, so a reference taken earlier through getAllRows keeps the previous
	 * rows.
	 */
	private Vector rows = new Vector();
	/**
	 * Rows the user has picked; exportExcel writes only these, and setData empties this vector on
	 * every reload.
	 */
	private Vector selected = new Vector();
	/**
	 * The count passed to AppUtils.columnDefaults matches the five header names.
	 */
	private ListTableModel tableModel = new ListTableModel(new String[] { "Nr", "Id", "Denumire", "CUI", "Telefoane" }, AppUtils.columnDefaults(5), new RowTableModel());
	private JTable table = new JTable(tableModel);
	private JLabel countLabel = new JLabel("0");
	private PersJuridicaAddEditPanel editor;

	public PersJuridicaReport(PersJuridicaAddEditPanel editor) {
		super(new BorderLayout());
		this.editor = editor;
		table.setDefaultRenderer(Object.class, new RowHighlightRenderer(tableModel));
		table.addMouseListener(new ClientRowMouseListener(this));
		table.getTableHeader().addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent e) {
				// Column 0 ("Nr") sorts with RowRankComparator; every other column sorts with
				// PrimaryTextComparator, so clicking CUI or Telefoane still orders by primaryText,
				// which setData fills with the company name. The sort changes rows in place, and
				// fireTableDataChanged is what makes the table repaint in the new order.
				rows.sort(table.columnAtPoint(e.getPoint()) == 0 ? new unnamed.RowRankComparator() : new PrimaryTextComparator());
				tableModel.fireTableDataChanged();
			}
		});
		add(new JScrollPane(table), BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		JButton all = new JButton("Selecteaza tot");
		all.addActionListener(new SelectAllRowsListener(this));
		buttons.add(all);
		buttons.add(countLabel);
		JButton reload = new JButton("Reincarca");
		reload.addActionListener(new ReportRefreshListener(this));
		buttons.add(reload);
		JButton export = new JButton("Export");
		export.addMouseListener(new ExportMenuMouseListener(this, export));
		buttons.add(export);
		add(buttons, BorderLayout.SOUTH);
		// Registers under code 41, the same code NotificationLogic.persJuridiceRefresh passes to
		// notifyListeners.
		AppContext.getInstance().addListener(new ClientsReloadAction(this), 41);
		// Fills the table once at construction; later loads come from the Reincarca button or the
		// code-41 listener.
		reload(this);
	}

	@Override
	public String getName() {
		return "Persoane juridice";
	}

	public static void reload(PersJuridicaReport report) {
		report.clientiModel.setData(AppContext.getInstance().getCompanies());
	}

	/**
	 * Field initializers run before the constructor body, so clientiModel already exists when the
	 * constructor calls reload, even though it is declared below the constructor.
	 */
	public final CompanyRows clientiModel = new CompanyRows();

	/**
	 * Inner (non-static) class, so setData writes straight into the enclosing report's rows,
	 * selected, countLabel and tableModel.
	 */
	public class CompanyRows {
		public void setData(Vector companies) {
			rows = new Vector();
			selected.clear();
			countLabel.setText("0");
			for (Object o : companies) {
				// Every element must be a ClientPersJuridica, or the cast throws
				// ClassCastException partway through the rebuild.
				ClientPersJuridica c = (ClientPersJuridica) o;
				ClientRow row = new ClientRow();
				row.id = c.getId();
				row.primaryText = c.getCompanyName();
				row.tertiaryText = c.getCui();
				row.secondaryText = c.getTelefoane(", ");
				row.client = c;
				rows.add(row);
			}
			tableModel.setRows(rows);
		}
	}

	/**
	 * Maps each ClientRow to its client object, keeping the input order; an empty vector gives an
	 * empty list.
	 */
	public static List toList(Vector selectedRows) {
		Vector clients = new Vector();
		for (Object row : selectedRows) {
			clients.add(((ClientRow) row).client);
		}
		return clients;
	}

	public static void exportExcel(PersJuridicaReport report, File file) {
		try {
			// Each selected row becomes three cells at the row index given: company name in column
			// 0, CUI in column 1 and contact data in column 2.
			ExcelReader.write(file, report.selected, new SheetRowWriter() {
				public void writeRow(Object row, WritableSheet sheet, int index) {
					ClientPersJuridica c = ((ClientRow) row).client;
					try {
						sheet.addCell(new Label(0, index, c.getCompanyName()));
						sheet.addCell(new Label(1, index, c.getCui()));
						sheet.addCell(new Label(2, index, c.getDateContact(" ")));
					} catch (WriteException e) {
						Logger.logException(this, e);
					}
				}

				public String[] getHeaders() {
					return new String[] { "Denumire", "CUI", "Date contact" };
				}

				public String getTitle() {
					return report.getName();
				}

				public int getHeaderRowCount(WritableSheet sheet) {
					return 0;
				}

				public void formatSheet(WritableSheet sheet, int firstDataRow, int lastDataRow, int firstDataColumn) {
				}
			}, new Hashtable());
		} catch (IOException | WriteException e) {
			Logger.logException(report, e);
		}
	}

	public static Vector getSelected(PersJuridicaReport report) {
		return report.selected;
	}

	public static Vector getAllRows(PersJuridicaReport report) {
		return report.rows;
	}

	public static Vector getDisplayedRows(PersJuridicaReport report) {
		// Returns the vector the table model holds for display.
		return report.tableModel.data;
	}

	public static JLabel getCountLabel(PersJuridicaReport report) {
		return report.countLabel;
	}

	public static ListTableModel getTableModel(PersJuridicaReport report) {
		return report.tableModel;
	}

	public static JTable getTable(PersJuridicaReport report) {
		return report.table;
	}

	public static PersJuridicaAddEditPanel getEditor(PersJuridicaReport report) {
		return report.editor;
	}
}
