/*
 * Menu handler that sends the clicked row to the panel's edit action. It needs manage rights;
 * without them an error is shown and the menu is left open. Otherwise it loads the Stock for the
 * row's stockId, which requires the row to be a StockItem. It passes that Stock, the row and its
 * table index to itemSelected, then hides the menu.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.gui.StockViewPanel;

final class ModifyRowAction
implements ActionListener {

    ModifyRowAction(TableMouseListener listener, TableRow row, int rowIndex, JPopupMenu menu) {
        this.listener = listener;
        this.row = row;
        this.rowIndex = rowIndex;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // verifica drepturile
        if(!StockViewPanel.isCanManage(listener.panel)) {
            DialogUtils.showError(listener.parent, AppUtils.translate(UiStrings.drepturiInsuficienteManage), UiStrings.nuPotContinua);
            return;
        }

        Stock stock = StockViewPanel.getStockLogic(listener.panel).getStock(
                ((StockItem) row).stockId);
        StockViewPanel.getAction(listener.panel).itemSelected(stock, row, rowIndex);
        menu.setVisible(false);
    }

    private TableRow row;

    private JPopupMenu menu;

    private TableMouseListener listener;

    private int rowIndex;
}
