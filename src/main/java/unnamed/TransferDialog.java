/*
 * Shows the sale lines of two requests side by side and lets the user move lines between them.
 * Each JTable is tied through two maps to its model and to the vector of lines last loaded. Row
 * listeners and the move-all buttons read that vector, call the logic's transferSale and then
 * reloadSales. reloadSales refetches the lines of both open orders and replaces both vectors and
 * both models' rows. The constructor builds the dialog, loads the data and shows it.
 */
package unnamed;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.utils.Order;

public final class TransferDialog extends BaseDialog {
	RestLogic logic;
	IncomingRequest source;
	IncomingRequest dest;
	/**
	 * Maps each table to the vector of lines it currently shows; listeners index into it by row.
	 */
	Hashtable salesHash;
	/**
	 * Maps each table to its model, so reloadSales can reach the model.
	 */
	private Hashtable tmHash;
	JTable leftTable;
	JTable rightTable;

	public TransferDialog(final RestLogic logic, final IncomingRequest source, final IncomingRequest dest) {
		super(new StringBuilder("Transfer ").append(source).append(" -> ").append(dest).toString());
		this.salesHash = new Hashtable();
		this.tmHash = new Hashtable();
		this.logic = logic;
		this.source = source;
		this.dest = dest;
		this.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		// fill 1 is BOTH and anchor 10 is CENTER, so every cell stretches with the dialog.
		constraints.fill = 1;
		constraints.insets = new Insets(2, 2, 2, 2);
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.gridheight = 1;
		constraints.gridwidth = 1;
		constraints.anchor = 10;
		constraints.gridx = 0;
		constraints.gridy = 0;
		this.leftTable = this.createSalesTable(this.source, this.dest);
		this.add(new JScrollPane(this.leftTable), constraints);
		++constraints.gridx;
		// The right table gets the pair reversed, so pressing a row there moves that line back
		// toward the source.
		this.rightTable = this.createSalesTable(this.dest, this.source);
		this.add(new JScrollPane(this.rightTable), constraints);
		++constraints.gridy;
		constraints.gridx = 0;
		JButton button = new JButton(">>");
		button.addActionListener(new MoveAllToDestListener(this));
		this.add(button, constraints);
		++constraints.gridx;
		button = new JButton("<<");
		button.addActionListener(new MoveAllToSourceListener(this));
		this.add(button, constraints);
		// Third row: the OK button spans both columns.
		++constraints.gridy;
		constraints.gridx = 0;
		constraints.gridwidth = 2;
		button = new JButton("OK");
		button.addActionListener(new CloseDialogListener(this));
		button.setForeground(Color.RED);
		this.add(button, constraints);
		// Fills both vectors before the dialog is shown, so no listener finds salesHash empty.
		this.reloadSales();
		this.pack();
		this.positionOnScreen(2.0, 2.0);
		this.setVisible(true);
	}

	private JTable createSalesTable(final IncomingRequest from, final IncomingRequest to) {
		ListTableModel model = new ListTableModel(new String[] {UiStrings.produs, UiStrings.cantitate}, new Class[] {String.class, String.class}, new SalesItemTableModel());
		JTable table = new JTable(model);
		this.tmHash.put(table, model);
		table.addMouseListener(new SalesRowClickListener(this, table, from, to));
		AccesLogMessages.configureTable(table, AppSettings2.getInstance().tableFontSize);
		return table;
	}

	final void reloadSales() {
		Order sourceOrder = this.logic.getOpenOrder(this.source);
		// Lines are refetched rather than edited in place, so each reload gives new vectors and
		// both tables show the state after the last transfer.
		Vector sales = this.logic.getSales(sourceOrder.getId(), false, -1, new SaleLineFilter());
		this.salesHash.put(this.leftTable, sales);
		((ListTableModel)this.tmHash.get(this.leftTable)).setRows(sales);
		Order destOrder = this.logic.getOpenOrder(this.dest);
		sales = this.logic.getSales(destOrder.getId(), false, -1, new SaleLineFilter());
		this.salesHash.put(this.rightTable, sales);
		((ListTableModel)this.tmHash.get(this.rightTable)).setRows(sales);
	}
}
