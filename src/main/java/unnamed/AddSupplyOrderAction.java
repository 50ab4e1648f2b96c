/*
 * Button handler that places a firm supply order for the panel's selected product: it checks the
 * typed quantity, wraps it in a single stock row and hands it to the stock logic stamped with the
 * current time, then closes the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Vector;

import ro.ixsanix.stocks.StockLogic;
import ro.prinezo.utils.noarch.Validators;

final class AddSupplyOrderAction implements ActionListener {
	private SupplyOrderPanel panel;

	AddSupplyOrderAction(SupplyOrderPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Blank or non-numeric text shows an error and leaves the dialog open; a comma decimal
		// passes.
		if (!Validators.correctDouble(panel.comandaAcum.getText())) {
			DialogUtils.showError(panel, "Introduceti cantitatea de comandat", UiStrings.nuPotContinua);
			return;
		}
		StockRow entry = new StockRow();
		entry.stockId = panel.produsDeComandat;
		entry.quantity = StringUtils.parseDouble(panel.comandaAcum.getText());
		Vector entries = new Vector();
		entries.add(entry);
		StockLogic.getInstance().order(entries, new Timestamp(System.currentTimeMillis()), StockLogic.COMANDA_TYPE.COMANDA_FERMA);
		panel.dialog.dispose();
	}
}
