/*
 * Asks for a barcode, then for a quantity that defaults to 1, and passes both to the stock count
 * panel's barcode handler. Cancelling the barcode dialog or entering a quantity that Validators
 * rejects stops without changes, and SQL errors are logged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import ro.ixsanix.stocks.gui.StocFapticPanel;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

public final class ScanBarcodeAction implements ActionListener {
	private StocFapticPanel panel;
	private JComponent parent;

	public ScanBarcodeAction(StocFapticPanel panel, JComponent parent) {
		this.panel = panel;
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		String code = JOptionPane.showInputDialog(parent, UiStrings.codBare);
		if (code == null) {
			return;
		}
		String quantity = JOptionPane.showInputDialog(parent, UiStrings.cantitate, "1");
		if (!Validators.correctDouble(quantity)) {
			return;
		}
		try {
			// The code is trimmed, and an empty string and false are passed as fixed extra
			// arguments to onBarcodeRead.
			StocFapticPanel.getAddFapticInterface(panel).onBarcodeRead(code.trim(), Double.valueOf(quantity), "", false);
		} catch (SQLException ex) {
			Logger.logException(this, ex);
		}
	}
}
