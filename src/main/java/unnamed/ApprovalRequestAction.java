/*
 * Popup-menu handler that opens a supply-request dialog for each selected stock row. It refuses
 * only when the panel has none of the add, modify or manage rights. Otherwise it hides the menu
 * and walks the table model's rows in order. For each selected row whose warehouse is found, it
 * builds a SupplyOrderPanel, wraps it in a dialog, gives the panel that dialog and shows it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.gui.StockViewPanel;

final class ApprovalRequestAction
implements ActionListener {

    ApprovalRequestAction(StockContext context, JPopupMenu menu) {
        this.context = context;
        this.menu = menu;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void actionPerformed(ActionEvent e) {
        // verifica drepturile
        if(!StockViewPanel.isCanAdd(context.panel) && !StockViewPanel.isCanModify(context.panel) && !StockViewPanel.isCanManage(context.panel)) {
            DialogUtils.showError(context.parent, AppUtils.translate(UiStrings.drepturiInsuficienteAdaugare), UiStrings.nuPotContinua);
            return;
        }
        menu.setVisible(false);
        Vector data = StockViewPanel.getTableModel(context.panel).data;
        for (int i = 0; i < data.size(); i++) {
            TableRow row = (TableRow) data.elementAt(i);
            if (row.selected) {
                StockItem stock = (StockItem) row;
                Warehouse warehouse = StockViewPanel.getStockLogic(context.panel).getWarehouse(row.warehouseId);
                // A row whose warehouse id resolves to null is skipped without any message.
                if (warehouse != null) {
                    SupplyOrderPanel panel = new SupplyOrderPanel(stock.stockId, warehouse);
                    JDialog dialog = DialogUtils.createDialog(panel, AccesLogMessages.frame, AppUtils.translate(UiStrings.cerereAprovizionare) + " \"" + row.label + "\"", 1.5);
                    panel.dialog = dialog;
                    dialog.setVisible(true);
                }
            }
        }
        // The success message appears after the loop even when no row was selected or no dialog
        // was opened.
        DialogUtils.showMessage(context.parent, UiStrings.operatieExecutata, UiStrings.succes);
    }

    private StockContext context;

    private JPopupMenu menu;
}
