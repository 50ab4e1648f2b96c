package ro.ixsanix.contabilitate.gui;

import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.prinezo.utils.noarch.Validators;
import unnamed.DateUtils;
import unnamed.Dever;
import unnamed.DialogUtils;
import unnamed.NirPanelRefresh;
import unnamed.ProductsComboModel;
import unnamed.StockRow;
import unnamed.StringUtils;
import unnamed.UiStrings;
import unnamed.Warehouse;

public class EditNirPanel extends JPanel {
	private ProductsComboModel stockSelector = new ProductsComboModel(StockLogic.getInstance().getStocks());
	private JComboBox warehouses = new JComboBox(StockLogic.getInstance().getWarehouses());
	private JTextField quantity = new JTextField(6);
	private JTextField price = new JTextField(6);

	public EditNirPanel() {
		StockLogic.getInstance().addListener(new NirPanelRefresh(this), 26);
		add(new JLabel("Magazie"));
		add(warehouses);
		add(new JLabel("Articol"));
		add(new JComboBox(stockSelector));
		add(new JLabel("Cantitate"));
		add(quantity);
		add(new JLabel("Pret"));
		add(price);
		JButton save = new JButton("Adauga in NIR");
		save.addActionListener(e -> save());
		add(save);
	}

	void save() {
		if (warehouses.getSelectedItem() == null || !(stockSelector.getSelectedItem() instanceof Stock) || !Validators.correctDouble(quantity.getText()) || !Validators.correctDouble(price.getText())) {
			DialogUtils.showError(this, "Date incorecte", UiStrings.eroare);
			return;
		}
		StockRow row = new StockRow();
		row.stockId = ((Stock) stockSelector.getSelectedItem()).getId();
		row.quantity = StringUtils.parseDouble(quantity.getText());
		row.price = StringUtils.parseDouble(price.getText());
		Vector entries = new Vector();
		entries.add(row);
		StockLogic.getInstance().supply(((Warehouse) warehouses.getSelectedItem()).warehouseId, entries, DateUtils.getCurrentTimestamp(), true, 0);
	}

	public static ProductsComboModel getStockSelector(EditNirPanel panel) {
		return panel.stockSelector;
	}

	public static void registerMenus() {
		Dever.addMenuItem("Stocuri", "Editare NIR", e -> Dever.showPanel("Editare NIR", new EditNirPanel()));
	}
}
