/*
 * Lists warehouses in an editable table, with this panel as its TableDataSource. Adding a named
 * warehouse or editing any cell hands the warehouse to action: -1 for a new one, the row index for
 * an edit. The panel stores nothing itself and reloads from StockLogic after an add.
 */
package ro.ixsanix.stocks.gui;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import ro.ixsanix.stocks.StockLogic;

import unnamed.ItemListener;
import unnamed.ListTableModel;
import unnamed.TableDataSource;
import unnamed.Warehouse;

public class MagaziiPanel extends JPanel implements TableDataSource {

	/**
	 * Must be set before the add button or any cell edit is used, since both call it.
	 */
	public ItemListener action;
	private ListTableModel model = new ListTableModel(new String[] { "Magazie", "Cod", "Adresa", "Telefon", "Email" }, new Class[] { String.class, String.class, String.class, String.class, String.class }, this);
	private JTextField name = new JTextField(20);

	public void doStuff() {
		setLayout(new BorderLayout());
		add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		buttons.add(name);
		JButton add = new JButton("Adauga");
		add.addActionListener(e -> {
			Warehouse w = new Warehouse();
			w.name = name.getText();
			w.active = true;
			action.itemSelected(w, this, -1);
			reload();
		});
		buttons.add(add);
		add(buttons, BorderLayout.SOUTH);
		reload();
	}

	public void reload() {
		// The warehouses are copied into a new Vector that becomes the model's rows.
		model.setRows(new Vector(StockLogic.getInstance().getWarehouses()));
	}

	public Object getValueAt(int row, int column, Vector rows) {
		Warehouse w = (Warehouse) rows.elementAt(row);
		// The array order matches the column headers: name, code, address, phone, email.
		return new String[] { w.name, w.code, w.address, w.phone, w.email }[column];
	}

	public boolean isCellEditable(int row, int column) {
		return true;
	}

	public void setValueAt(Object value, int row, int column, Vector rows) {
		Warehouse w = (Warehouse) rows.elementAt(row);
		String text = (String) value;
		if (column == 0) {
			w.name = text;
		} else if (column == 1) {
			w.code = text;
		} else if (column == 2) {
			w.address = text;
		} else if (column == 3) {
			w.phone = text;
		} else {
			w.email = text;
		}
		action.itemSelected(w, this, row);
	}
}
