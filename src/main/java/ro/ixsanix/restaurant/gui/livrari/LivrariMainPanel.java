/*
 * Lists delivery orders in a read-only table with one row per order: products summarised as text,
 * a computed total and a payment column. The static flags are read when a panel is built, so they
 * must be set before construction. doStuff rebuilds the rows from LivrariImportLogic and keeps the
 * selected order selected. acceptSelected imports the selected order and reports the resulting id.
 */
package ro.ixsanix.restaurant.gui.livrari;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import ro.ixsanix.restaurant.modules.livrariordersimport.Item;
import ro.ixsanix.restaurant.modules.livrariordersimport.Order;

import unnamed.LivrariImportLogic;
import unnamed.ModulePanel;

public class LivrariMainPanel extends ModulePanel {
	/**
	 * Read only in the constructor and in doStuff; when false, no listener is added and the table
	 * stays empty.
	 */
	public static boolean ordersImportEnabled;
	public static Vector livrariLocations = new Vector();
	public static Vector livrariSections = new Vector();
	public static boolean nonController;
	public static boolean marcajOnly;
	public static boolean livrariRefresh;
	/**
	 * Checked with contains, so any text containing "preia" hides the accept button.
	 */
	public static String hideButtons = "";
	public static boolean autoMarcaj;

	final DefaultTableModel model = new DefaultTableModel(new String[] { "Sursa", "Comanda", "Data", "Client", "Telefon", "Adresa", "Produse", "Total", "Plata" }, 0) {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};
	final JTable table = new JTable(model);
	/**
	 * Row i of the model always comes from orders.get(i), because doStuff adds rows in list order;
	 * acceptSelected relies on this.
	 */
	List<Order> orders = new Vector<>();

	public LivrariMainPanel() {
		super();
		setLayout(new BorderLayout());
		add(new JScrollPane(table), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JButton refresh = new JButton("Reincarca");
		refresh.addActionListener(e -> doStuff());
		JButton accept = new JButton("Preia comanda");
		accept.setName("preia");
		accept.addActionListener(e -> acceptSelected());
		buttons.add(refresh);
		if (!hideButtons.contains("preia")) {
			buttons.add(accept);
		}
		add(buttons, BorderLayout.SOUTH);
		if (ordersImportEnabled) {
			// invokeLater makes the rebuild run on the Swing event thread whatever thread sends
			// code 1101.
			LivrariImportLogic.getInstance().addObjectListener(o -> SwingUtilities.invokeLater(this::doStuff), 1101);
		}
		doStuff();
	}

	@Override
	public void doStuff() {
		orders = ordersImportEnabled ? LivrariImportLogic.getInstance().getOrders() : new Vector<>();
		// The selection is read before setRowCount(0) clears it, so it can be restored after the
		// rebuild.
		int sel = table.getSelectedRow();
		// The key is origin and id joined by "/", for example "web/123"; it is null when no row is
		// selected.
		String selected = sel < 0 ? null : model.getValueAt(sel, 0) + "/" + model.getValueAt(sel, 1);
		model.setRowCount(0);
		for (Order o : orders) {
			StringBuilder products = new StringBuilder();
			double total = 0;
			for (Item it : o.getItems()) {
				products.append(it.getQuantity()).append(" x ").append(it.getName()).append("; ");
				// A null price counts as 0; for example 2 x 10.5 plus 1 item with no price totals
				// 21.0.
				total += it.getQuantity() * (it.getPrice() == null ? 0 : it.getPrice());
			}
			model.addRow(new Object[] { o.getOrigin(), o.getId(), o.getDateadded(), o.getClient_first_name(), o.getClient_phone(), o.getClient_address(), products.toString(),
					total, o.getTipPlataRequestedByPaymentDetailsERROR() != null ? o.getTipPlataRequestedByPaymentDetailsERROR() : o.getPayment_details() });
			if ((o.getOrigin() + "/" + o.getId()).equals(selected)) {
				table.setRowSelectionInterval(model.getRowCount() - 1, model.getRowCount() - 1);
			}
		}
	}

	void acceptSelected() {
		int row = table.getSelectedRow();
		if (row < 0) {
			return;
		}
		// No row sorter is installed here, so the converted index equals the view index.
		Order o = orders.get(table.convertRowIndexToModel(row));
		int id = LivrariImportLogic.getInstance().importOrder(o);
		// A positive id counts as success; zero or negative reports failure.
		JOptionPane.showMessageDialog(this, id > 0 ? "Comanda " + o.getId() + " preluata (nota " + id + ")" : "Comanda " + o.getId() + " nu a putut fi preluata");
	}
}
