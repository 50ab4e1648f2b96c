/*
 * Lists the entries returned by RestLogic.getTables in a single-column table, each shown by its
 * name. A form above the table holds a name field, a client combo box, and add and delete buttons.
 * Each listener class receives this panel and works through the static accessors, with
 * refreshTables to reload the list and resetForm to clear the input. The constructor fills the
 * combo box, then the table.
 */
package ro.ixsanix.restaurant.gui;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import ro.ixsanix.restaurant.logic.RestLogic;
import unnamed.AddTableEntryListener;
import unnamed.CloseTableListener;
import unnamed.ComboRefreshListener;
import unnamed.IncomingRequest;
import unnamed.ListTableModel;
import unnamed.TableDataSource;
import unnamed.TableRowSelectListener;
import unnamed.UiStrings;

public class TablesNoPanel extends JPanel {

	private RestLogic logic = RestLogic.getInstance();
	private JTextField nameField = new JTextField(15);
	private JComboBox clientCombo = new JComboBox();
	private Vector tables = new Vector();
	/**
	 * Set only through setSelectedTable and cleared by resetForm.
	 */
	private IncomingRequest selectedTable;
	private ListTableModel model = new ListTableModel(new String[] { "Masa" }, new Class[] { String.class }, new TableDataSource() {
		public Object getValueAt(int row, int column, Vector rows) {
			// The column index is ignored because the table has a single column; every row must be
			// an IncomingRequest.
			return ((IncomingRequest) rows.elementAt(row)).name;
		}

		public boolean isCellEditable(int row, int column) {
			return false;
		}

		// Never called for edits, since isCellEditable always returns false.
		public void setValueAt(Object value, int row, int column, Vector rows) {
		}
	});
	private JTable table = new JTable(model);

	public TablesNoPanel() {
		super(new BorderLayout());
		table.addMouseListener(new TableRowSelectListener(this));
		add(new JScrollPane(table), BorderLayout.CENTER);
		JPanel form = new JPanel();
		form.add(new JLabel("Masa"));
		form.add(nameField);
		form.add(new JLabel(UiStrings.client));
		form.add(clientCombo);
		JButton add = new JButton(UiStrings.adauga);
		add.addActionListener(new AddTableEntryListener(this));
		form.add(add);
		JButton delete = new JButton(UiStrings.sterge);
		delete.addActionListener(new CloseTableListener(this, this));
		form.add(delete);
		add(form, BorderLayout.NORTH);
		new ComboRefreshListener(this).refresh();
		refreshTables(this);
	}

	public static JTextField getNameField(TablesNoPanel panel) {
		return panel.nameField;
	}

	public static JComboBox getClientCombo(TablesNoPanel panel) {
		return panel.clientCombo;
	}

	public static RestLogic getLogic(TablesNoPanel panel) {
		return panel.logic;
	}

	public static JTable getTable(TablesNoPanel panel) {
		return panel.table;
	}

	public static Vector getTables(TablesNoPanel panel) {
		return panel.tables;
	}

	public static IncomingRequest getSelectedTable(TablesNoPanel panel) {
		return panel.selectedTable;
	}

	public static void setSelectedTable(TablesNoPanel panel, IncomingRequest table) {
		panel.selectedTable = table;
	}

	public static void refreshTables(TablesNoPanel panel) {
		// Replaces the vector instead of filling the old one, so earlier references from getTables
		// keep stale contents.
		panel.tables = panel.logic.getTables();
		panel.model.setRows(panel.tables);
	}

	public static void resetForm(TablesNoPanel panel) {
		panel.nameField.setText("");
		// Clears only the name field and selection; the client combo keeps its choice.
		panel.selectedTable = null;
	}
}
