/*
 * A menu action that imports a stock-count XML into the StocFapticPanel. A chosen file is parsed
 * by StockImportXmlHandler, with this object as its ReportListener. Each line the handler reports
 * updates that stock row's quantity in the panel. Movements are not acted on, and every failure is
 * logged rather than shown.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.swing.JComponent;

import ro.ixsanix.stocks.gui.StocFapticPanel;
import ro.prinezo.utils.noarch.Logger;

public final class LoadFapticXmlAction implements ActionListener, ReportListener {
	private StocFapticPanel panel;
	private JComponent parent;

	public LoadFapticXmlAction(StocFapticPanel panel, JComponent parent) {
		this.panel = panel;
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// A cancelled file choice returns null, and nothing happens.
		String file = FileChooser.chooseFile(parent, UiStrings.alegetiFisierulSursa, "xml");
		if (file != null) {
			try {
				// Errors thrown during parsing stop the import. Lines that were already reported
				// stay updated in the panel.
				AppUtils.parseXml(new StockImportXmlHandler(this, StocFapticPanel.getStockLogic(panel), parent), file);
			} catch (Exception ex) {
				Logger.logException(this, ex);
			}
		}
	}

	public boolean isEnabled() {
		return true;
	}

	/**
	 * Returns no period; the handler gets null from this listener.
	 */
	public Warehouse currentPeriod() {
		return null;
	}

	public void onMovementAdded(int warehouseId, int recipeId, String name, String intrareDate, Timestamp startDate, double quantity, double unitPrice, double value, int cantitateBrut, Timestamp ieIntrareDate) {
	}

	public void onLineAdded(int stockId, String label, String unit, double quantity, double purchasePrice, double salePrice, int unitId, int warehouseId, String warehouseName, double index, int importIndex) {
		try {
			// Only stockId, quantity and label reach the panel; false is passed as the last
			// argument.
			panel.updateRowQuantity(stockId, quantity, label, false);
		} catch (SQLException e) {
			Logger.logException(this, e);
		}
	}
}
