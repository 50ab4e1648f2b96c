/*
 * Popup-menu action that, once confirmed, marks the clicked row's stock as raw material in the
 * database and then refreshes the report. The popup is hidden whether or not the user confirms.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.simplestocks.gui.SimpleStocksReport;

/*package*/final class ConvertToRawAction implements ActionListener {
	private ReportPopupListener owner;

	private StockRow row;

	private JPopupMenu popup;

	ConvertToRawAction(ReportPopupListener owner, StockRow row, JPopupMenu popup) {
		this.owner = owner;
		this.row = row;
		this.popup = popup;
	}

	public final void actionPerformed(ActionEvent e) {
		if (DialogUtils.confirm(owner.panel, "Transformam in materie prima", UiStrings.confirmare)) {
			// The cast requires the row to be a StockItem.
			SimpleStocksReport.getDatabase(owner.report).convertToRaw(((StockItem) row).stockId);
			owner.report.refresh();
		}
		popup.setVisible(false);
	}
}
