/*
 * Reacts to a change in the inventory combo. A saved inventory (a DateStampedNumber) becomes the
 * panel's current inventory, sets the date selector to its date, enables deleting it and disables
 * clearing faptic and the scriptic button; any other item, such as the "Nou" entry, clears the
 * inventory, sets the date to now and reverses those three states. The current inventory is what
 * SaveInventoryAction and StockEditTableModel check to choose between creating or updating and
 * between saving immediately or later.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.stocks.gui.StocFapticPanel;

/**
 *
 * Actioneaza cand se schimba inventarul selectat.
 *
 */
public final class WarehouseSelectionAction implements ActionListener {
    private StocFapticPanel panel;

    /**
     *
     * Creeaza un nou obiect de tip WarehouseSelectionAction.
     *
     * @param panel panel-ul pe care il deserveste acest listener.
     */
    public WarehouseSelectionAction(StocFapticPanel panel) {
        super();
        this.panel = panel;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public final void actionPerformed(ActionEvent e) {
        Object o = StocFapticPanel.getInventare(panel).getSelectedItem();
        if (o instanceof DateStampedNumber) {
            DateStampedNumber inv = (DateStampedNumber) o;

            StocFapticPanel.getDateSelectorCopy(panel).setDate(inv.date);
            StocFapticPanel.setInventar(panel, inv);
            StocFapticPanel.getStergeInventar(panel).setEnabled(true);
            StocFapticPanel.getGolireFaptic(panel).setEnabled(false);
            StocFapticPanel.getScriptic(panel).setEnabled(false);
        } else {
            StocFapticPanel.getDateSelectorView(panel).setDate(DateUtils.now());
            StocFapticPanel.setInventar(panel, null);
            StocFapticPanel.getStergeInventar(panel).setEnabled(false);
            StocFapticPanel.getGolireFaptic(panel).setEnabled(true);
            StocFapticPanel.getScriptic(panel).setEnabled(true);
        }
    }
}
