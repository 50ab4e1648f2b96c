package ro.ixsanix.clienti.gui;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import ro.ixsanix.restaurant.base.TranzactieContType;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;
import unnamed.AppContext;
import unnamed.AppUtils;
import unnamed.ExcelReader;
import unnamed.FileChooser;
import unnamed.FisaClientExporter;
import unnamed.ListTableModel;
import unnamed.TableDataSource;
import unnamed.TransactionManager;
import unnamed.XmlProperties;

/**
 * Ledger for the client chosen in the combo. Each facturi_emise row with status 1 becomes a debit
 * row, its summed fisa_plati payments become a credit row, and a running balance is kept. load
 * runs the query, row packs each entry into XmlProperties fields, and the table data source reads
 * those fields back by column. The combo reloads the table on every change, and the button exports
 * the current rows to Excel.
 */
public class FisaClientReport extends JPanel {
	public static final String[] HEADERS = { "Document", "Debit", "Credit", "Numar", "Sold", "Tip" };

	private JComboBox clients = new JComboBox(AppContext.getInstance().getClients());
	/**
	 * XmlProperties fields are reused: discount holds the debit, grandTotal the credit and tax the
	 * balance, in HEADERS column order.
	 */
	private ListTableModel model = new ListTableModel(HEADERS, AppUtils.columnDefaults(HEADERS.length), new TableDataSource() {
		public Object getValueAt(int row, int column, Vector rows) {
			XmlProperties s = (XmlProperties) rows.elementAt(row);
			Object[] values = { s.name, AppUtils.format(s.discount), AppUtils.format(s.grandTotal), s.code, AppUtils.format(s.tax), s.contType };
			return values[column];
		}

		public boolean isCellEditable(int row, int column) {
			return false;
		}

		public void setValueAt(Object value, int row, int column, Vector rows) {
		}
	});

	public FisaClientReport() {
		super(new BorderLayout());
		// Every selection change reloads the whole ledger from the database.
		clients.addActionListener(e -> reload());
		add(clients, BorderLayout.NORTH);
		add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
		JButton export = new JButton("Export Excel");
		export.addActionListener(e -> {
			String file = FileChooser.chooseFile(this, "Export Excel", "xls");
			if (file != null) {
				exportExcel(new File(file));
			}
		});
		add(export, BorderLayout.SOUTH);
		// Loads the ledger for the combo's initial selection.
		reload();
	}

	@Override
	public String getName() {
		return "Fisa client " + clients.getSelectedItem();
	}

	public void reload() {
		// A null selection gives an empty table; otherwise the item must be a Client for the cast.
		model.setRows(clients.getSelectedItem() == null ? new Vector() : load(((Client) clients.getSelectedItem()).getId()));
	}

	public void exportExcel(File file) {
		try {
			// Writes whatever rows the model holds now, so it reflects the last reload.
			ExcelReader.write(file, model.data, new FisaClientExporter(this), new Hashtable());
		} catch (IOException | jxl.write.WriteException e) {
			Logger.logException(this, e);
		}
	}

	public static Vector load(int clientId) {
		Vector rows = new Vector();
		TransactionManager tm = TransactionManager.getInstance();
		try {
			// Columns are 1 date, 2 series plus number (a null series gives a leading space), 3
			// total, 4 payment sum or 0, and 5 number. Ordering by date and then id keeps the
			// running balance chronological.
			PreparedStatement ps = tm.getConnection().prepareStatement("select f.dateadd, coalesce(f.serie_factura, '') || ' ' || f.numar, f.total_general, coalesce((select sum(p.suma) from fisa_plati p where p.id_factura_emisa = f.id), 0), f.numar from facturi_emise f where f.id_client = ? and f.status = 1 order by f.dateadd, f.id");
			ps.setInt(1, clientId);
			ResultSet rs = ps.executeQuery();
			double sold = 0;
			while (rs.next()) {
				// Example: an invoice of 100 with 40 paid gives a debit row with balance 100, then
				// a credit row with balance 60. A later invoice of 50 with nothing paid raises the
				// balance to 110 and adds no credit row.
				sold += rs.getDouble(3);
				rows.add(row(TranzactieContType.FACTURA, "Factura " + rs.getString(2) + " din " + Formatters.DATE_FORMAT_RO.format(rs.getTimestamp(1)), rs.getString(5), rs.getDouble(3), 0, sold));
				if (rs.getDouble(4) != 0) {
					sold -= rs.getDouble(4);
					rows.add(row(TranzactieContType.INCASARE, "Incasare factura " + rs.getString(2), rs.getString(5), 0, rs.getDouble(4), sold));
				}
			}
			// The connection is released whether or not the query fails. On SQLException, the rows
			// gathered so far are still returned.
			tm.commit();
		} catch (SQLException e) {
			Logger.logException(FisaClientReport.class.getName(), e);
		} finally {
			tm.release();
		}
		return rows;
	}

	/**
	 * Debit, credit and balance go into discount, grandTotal and tax, matching the data source
	 * above.
	 */
	private static XmlProperties row(TranzactieContType type, String name, String code, double debit, double credit, double sold) {
		XmlProperties r = new XmlProperties();
		r.contType = type;
		r.name = name;
		r.code = code;
		r.discount = debit;
		r.grandTotal = credit;
		r.tax = sold;
		return r;
	}
}
