package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import ro.ixsanix.stocks.gui.StocFapticPanel;

/**
 *
 * Listener pentru butonul de initializare stoc.
 *
 *
 */
public final class InitStockAction implements ActionListener {
    private StocFapticPanel panel;
    private JComponent errorParent;

    /**
     * Creeaza un nou obiect de tip InitStockAction.
     *
     * @param panel panel-ul pe care il deserveste acest listener.
     * @param errorParent parent-ul la care se afiseaza dialog-urile de eroare si succes.
     */
    public InitStockAction(StocFapticPanel panel, JComponent errorParent) {
        super();
        this.panel = panel;
        this.errorParent = errorParent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Any one of the add, modify or manage rights is enough. The refusal uses the add-rights
        // message.
        if (!StocFapticPanel.getCanAdd(panel) && !StocFapticPanel.getCanModify(panel) && !StocFapticPanel.getCanManage(panel)) {
            DialogUtils.showError(errorParent, AppUtils.translate(UiStrings.drepturiInsuficienteAdaugare, new String[0]), UiStrings.nuPotContinua);
            return;
        }
        if (DialogUtils.confirm(errorParent, "Initializam stocul faptic cu cel scriptic", UiStrings.confirmare)) {
            StocFapticPanel.getMagazii(panel).getSelectedItem();
            // The loop bound comes from getData while rows are read from getDataList, so both must
            // have the same size.
            for (int i = 0; i < StocFapticPanel.getData(panel).size(); i++) {
                StockRow row = (StockRow) StocFapticPanel.getDataList(panel).elementAt(i);
                // Each row's faptic quantity is saved as its scriptic quantity, one row at a time.
                StocFapticPanel.getStockLogic(panel).saveFapticQuantity(row.stockId, row.warehouseId, row.scripticQuantity);
            }
            // Reload runs once, after every row is saved.
            panel.reload();
        }
    }
}
