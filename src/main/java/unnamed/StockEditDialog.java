/*
 * Shows a modal OK/Cancel form for a stock movement. The form has the current stock as read-only
 * text, plus editable fields for price, quantity, warehouse, and a date and time prefilled with
 * the moment of construction. The constructor blocks until the user closes the dialog. Afterwards
 * the caller checks salvat to learn whether pret and cantitate hold parsed values, and reads the
 * warehouse combo and the date and time fields directly.
 */
package unnamed;

import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Validators;

public final class StockEditDialog {
	public boolean salvat;
	public double pret;
	public double cantitate;
	public JComboBox magaziiCombo;
	public JPanel parent;
	public JTextField _startDayTextField = new JTextField(Formatters.DATE_FORMAT.format(new java.util.Date()));
	public JTextField _startTimeField = new JTextField(Formatters.TIME_FORMAT.format(new java.util.Date()));

	public StockEditDialog(Vector suppliers, Warehouse warehouse, JPanel parent, double price, double stock, String label) {
		this.parent = parent;
		magaziiCombo = new JComboBox(ro.ixsanix.stocks.StockLogic.getInstance().getWarehouses());
		// On this non-editable combo the selection changes only when warehouse equals a list
		// entry; otherwise the first warehouse stays selected.
		magaziiCombo.setSelectedItem(warehouse);
		JTextField priceField = new JTextField(String.valueOf(price));
		JTextField quantityField = new JTextField("0");
		JPanel panel = new JPanel(new GridLayout(0, 2));
		panel.add(new JLabel("Stoc actual"));
		panel.add(new JLabel(AppUtils.formatQuantity(stock)));
		panel.add(new JLabel("Pret"));
		panel.add(priceField);
		panel.add(new JLabel(UiStrings.cantitate));
		panel.add(quantityField);
		panel.add(new JLabel(UiStrings.magazie));
		panel.add(magaziiCombo);
		panel.add(new JLabel(UiStrings.data));
		panel.add(_startDayTextField);
		panel.add(new JLabel(""));
		panel.add(_startTimeField);
		// Both texts must pass correctDouble. If either fails, the dialog just closes with salvat
		// left false, and no message is shown.
		if (JOptionPane.showConfirmDialog(parent, panel, label, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION
				&& Validators.correctDouble(priceField.getText()) && Validators.correctDouble(quantityField.getText())) {
			pret = StringUtils.parseDouble(priceField.getText());
			cantitate = StringUtils.parseDouble(quantityField.getText());
			salvat = true;
		}
	}
}
