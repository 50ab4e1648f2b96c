package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;

import ro.ixsanix.stocks.gui.StocFapticPanel;

/**
 *
 * Reincarca lista de inventare pentru magazia selectata.
 *
 */
public final class RefreshWarehouseItemsAction implements ActionListener {
    private StocFapticPanel panel;

    /**
     *
     * Creeaza un nou obiect de tip RefreshWarehouseItemsAction.
     *
     * @param panel panel-ul pe care il deserveste acest listener.
     */
    public RefreshWarehouseItemsAction(StocFapticPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        Warehouse magazie = (Warehouse) StocFapticPanel.getMagazii(panel).getSelectedItem();
        // With no warehouse selected, the inventory combo is left as it is.
        if (magazie != null) {
            Vector<DateStampedNumber> v = StocFapticPanel.getStockLogic(panel).getInventories(magazie.warehouseId);
            JComboBox box = StocFapticPanel.getInventare(panel);
            // Clearing first keeps inventories of a previously selected warehouse from staying in
            // the list.
            box.removeAllItems();
            LoggerFactory$1.internallyBuildCombo(box, v, true, "Nou");
            // Index 0 is selected once the combo is rebuilt with the "Nou" label.
            StocFapticPanel.getInventare(panel).setSelectedIndex(0);
        }
    }
}
