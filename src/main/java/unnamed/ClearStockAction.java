package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JComponent;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.StocFapticPanel;
import ro.prinezo.utils.noarch.Logger;

/**
 *
 * Listener pentru butonul de golire stoc faptic.
 *
 */
public final class ClearStockAction implements ActionListener {
    private StocFapticPanel panel;
    private JComponent errorParent;

    /**
     * Creeza un nou obiect de tip ClearStockAction.
     *
     * @param panel panel-ul pe care il deserveste acest listener.
     * @param errorParent parent-ul la care se afiseaza dialog-urile de eroare si succes.
     */
    public ClearStockAction(StocFapticPanel panel, JComponent errorParent) {
        super();
        this.panel = panel;
        this.errorParent = errorParent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Either the modify or the manage right is enough.
        if (!StocFapticPanel.getCanModifyAllowed(panel) && !StocFapticPanel.getCanManageAllowed(panel)) {
            DialogUtils.showError(this.errorParent, AppUtils.translate(UiStrings.drepturiInsuficienteModificare, new String[0]), UiStrings.nuPotContinua);
            return;
        }
        Warehouse magazie = (Warehouse) StocFapticPanel.getMagazii(panel).getSelectedItem();
        // With no warehouse selected, nothing happens and no confirmation is asked.
        if (magazie != null && DialogUtils.confirm(this.errorParent, "Golim stocul faptic", UiStrings.confirmare)) {
            StockLogic logic = StocFapticPanel.getStockLogic(panel);
            try {
                try {
                    logic.getStockDao().clearFaptic(magazie.warehouseId);
                    // Commit happens only after clearFaptic returns. The finally block releases
                    // the transaction on both paths.
                    logic.transaction.commit();
                } finally {
                    logic.transaction.release();
                }
            } catch (SQLException ex) {
                Logger.logException(logic, ex);
            }
            // Reload runs even after an SQLException, so the table shows whatever the database now
            // holds.
            panel.reload();
        }
    }
}
