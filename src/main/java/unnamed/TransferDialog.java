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
	Hashtable salesHash;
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
		TransferDialog dialog = this;
		dialog.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = 1;
		constraints.insets = new Insets(2, 2, 2, 2);
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.gridheight = 1;
		constraints.gridwidth = 1;
		constraints.anchor = 10;
		constraints.gridx = 0;
		constraints.gridy = 0;
		dialog.leftTable = dialog.createSalesTable(dialog.source, dialog.dest);
		dialog.add(new JScrollPane(dialog.leftTable), constraints);
		++constraints.gridx;
		dialog.rightTable = dialog.createSalesTable(dialog.dest, dialog.source);
		dialog.add(new JScrollPane(dialog.rightTable), constraints);
		++constraints.gridy;
		constraints.gridx = 0;
		JButton button = new JButton(">>");
		button.addActionListener(new MoveAllToDestListener(dialog));
		dialog.add(button, constraints);
		++constraints.gridx;
		button = new JButton("<<");
		button.addActionListener(new MoveAllToSourceListener(dialog));
		dialog.add(button, constraints);
		++constraints.gridy;
		constraints.gridx = 0;
		constraints.gridwidth = 2;
		button = new JButton("OK");
		button.addActionListener(new CloseDialogListener(dialog));
		button.setForeground(Color.RED);
		dialog.add(button, constraints);
		dialog.reloadSales();
		dialog.pack();
		dialog.positionOnScreen(2.0, 2.0);
		dialog.setVisible(true);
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
		Vector sales = this.logic.getSales(sourceOrder.getId(), false, -1, new SaleLineFilter());
		this.salesHash.put(this.leftTable, sales);
		((ListTableModel)this.tmHash.get(this.leftTable)).setRows(sales);
		Order destOrder = this.logic.getOpenOrder(this.dest);
		sales = this.logic.getSales(destOrder.getId(), false, -1, new SaleLineFilter());
		this.salesHash.put(this.rightTable, sales);
		((ListTableModel)this.tmHash.get(this.rightTable)).setRows(sales);
	}
}
