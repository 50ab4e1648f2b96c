/*
 * Menu handler that checks for modify or manage rights and then has the panel generate a supplier
 * note. Without either right an error is shown and the menu stays open. With one of them, the note
 * is generated before the menu is hidden.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.gui.StockViewPanel;

final class RemoveRowAction
implements ActionListener {

    RemoveRowAction(StockContext context, JPopupMenu menu) {
        this.context = context;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // verifica drepturile
        if(!StockViewPanel.isCanModify(context.panel) && !StockViewPanel.isCanManage(context.panel)) {
            DialogUtils.showError(context.parent, AppUtils.translate(UiStrings.drepturiInsuficienteModificare), UiStrings.nuPotContinua);
            return;
        }
        StockViewPanel.generateSupplierNote(context.panel);
        menu.setVisible(false);
    }

    private StockContext context;

    private JPopupMenu menu;
}
