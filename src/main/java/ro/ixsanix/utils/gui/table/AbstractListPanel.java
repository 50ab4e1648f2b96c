/*
 * Template for list panels. initComponents builds the model through createTableModel and wraps it
 * in a table. It adds the button panel on the east side when one is returned, then fills the rows
 * from loadItems.
 */
package ro.ixsanix.utils.gui.table;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import unnamed.ListTableModel;
import unnamed.ModulePanel;

public abstract class AbstractListPanel extends ModulePanel {

	protected JTable table;
	protected ListTableModel tm;

	public abstract ListTableModel createTableModel();

	public JPanel createButtonPanel() {
		return null;
	}

	public Vector loadItems() {
		return new Vector();
	}

	public void initComponents() {
		setLayout(new BorderLayout());
		tm = createTableModel();
		table = new JTable(tm);
		add(new JScrollPane(table), BorderLayout.CENTER);
		JPanel buttons = createButtonPanel();
		if (buttons != null) {
			add(buttons, BorderLayout.EAST);
		}
		refreshTable();
	}

	/**
	 * Needs initComponents to have run first, since tm is null until then; each call replaces all
	 * rows.
	 */
	public void refreshTable() {
		tm.setRows(loadItems());
	}
}
