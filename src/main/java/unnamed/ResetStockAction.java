/*
 * Menu handler that calls resetStock on the shared StockLogic instance, with no rights check or
 * confirmation in this class, then hides the menu.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.StockLogic;

final class ResetStockAction
implements ActionListener {

    ResetStockAction(JPopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        StockLogic.getInstance().resetStock();
        menu.setVisible(false);
    }

    private JPopupMenu menu;
}
