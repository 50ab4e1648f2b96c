/*
 * Searchable table of persons whose rows come from AppContext.getPersoaneFizice, called with the
 * filter text and idCompanieFilter; each reload replaces every row in the model. doStuff builds
 * the layout, makes Enter in the filter field reload, and loads once. A PersFizicaRowClickListener
 * receives the panel. The static accessors expose the model, the selected client and the parent
 * dialog.
 */
package ro.ixsanix.restaurant.modules.keyssonorom;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.prinezo.android.foodtablet.Enums;
import unnamed.AppContext;
import unnamed.ListTableModel;
import unnamed.ModulePanel;
import unnamed.PersFizicaRowClickListener;
import unnamed.TableDataSource;

public class PersFizicaSearch extends ModulePanel {

	/**
	 * Passed unchanged to getPersoaneFizice on every reload, so set it before doStuff for the
	 * first load to use it.
	 */
	public int idCompanieFilter = -1;
	public ClientPersFizica selected;
	public JDialog parentDialog;
	private JTextField filter = new JTextField(30);
	private ListTableModel model = new ListTableModel(new String[] { "Nume", "Detalii", "Telefon", "Email" }, new Class[] { String.class, String.class, String.class, String.class }, new TableDataSource() {
		public Object getValueAt(int row, int column, Vector rows) {
			// Rows are read as Enums: column 0 gives name, 1 gives code, 2 gives phone, and any
			// other column gives email.
			Enums e = (Enums) rows.elementAt(row);
			return column == 0 ? e.name : column == 1 ? e.code : column == 2 ? e.phone : e.email;
		}

		public boolean isCellEditable(int row, int column) {
			// No cell can be edited, so setValueAt below is never needed to store anything.
			return false;
		}

		public void setValueAt(Object value, int row, int column, Vector rows) {
		}
	});

	@Override
	public void doStuff() {
		setLayout(new BorderLayout());
		add(filter, BorderLayout.NORTH);
		JTable table = new JTable(model);
		table.addMouseListener(new PersFizicaRowClickListener(this));
		add(new JScrollPane(table), BorderLayout.CENTER);
		// JTextField fires its action on Enter, so the query runs once per submitted filter, not
		// once per keystroke.
		filter.addActionListener(e -> reload());
		reload();
	}

	public void reload() {
		model.setRows(AppContext.getInstance().getPersoaneFizice(filter.getText(), idCompanieFilter));
	}

	public static ListTableModel getModel(PersFizicaSearch search) {
		return search.model;
	}

	public static void setSelected(PersFizicaSearch search, ClientPersFizica client) {
		search.selected = client;
	}

	public static JDialog getParentDialog(PersFizicaSearch search) {
		return search.parentDialog;
	}
}
