/*
 * Saves the panel's inventory after a confirmation. The panel's current inventory decides the
 * path: with none, a new inventory is created for the selected warehouse, with the "Data stoc"
 * date from the print criteria; with one loaded, that inventory is updated using the date
 * selector's first date. After either save, the warehouse combo goes back to its first entry and
 * the table is emptied.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;

import ro.ixsanix.stocks.gui.StocFapticPanel;

/**
 *
 * Listener pentru butonul de salvare inventare.
 *
 *
 */
public final class SaveInventoryAction implements ActionListener {
    private StocFapticPanel panel;
    private JComponent parent;


    /**
     * Creeaza un nou obiect de tip SaveInventoryAction.
     *
     * @param panel panel-ul pe care il deserveste acest listener.
     * @param parent parent-ul pe care se afiseaza dialog-urile de confirmare/eroare.
     */
    public SaveInventoryAction(StocFapticPanel panel, JComponent parent) {
        super();
        this.panel = panel;
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (DialogUtils.confirm(parent, "Salvam inventarul", UiStrings.confirmare)) {
            // Printing stays on unless the "piratMode" setting is on and getWhatToPrint returns 1
            // or 3; any other value keeps it on.
            boolean print = true;
            if (AppSettings.getInstance().getBoolean("piratMode")) {
                switch (StocFapticPanel.getWhatToPrint(panel)) {
                    case 1:
                        print = false;
                        break;
                    case 3:
                        print = false;
                        break;
                }
            }

            if (StocFapticPanel.getInventar(panel) == null) {
                // Creating a new inventory accepts the add, modify or manage right, while updating
                // one below accepts only modify or manage.
                if (!StocFapticPanel.getCanAddFlag(panel) && !StocFapticPanel.getCanModifyFlag(panel) && !StocFapticPanel.getCanManageFlag(panel)) {
                    DialogUtils.showError(parent, AppUtils.translate(UiStrings.drepturiInsuficienteAdaugare, new String[0]), UiStrings.nuPotContinua);
                    return;
                }
                boolean totalVerificat = true;
                for (int i = 0; i < StocFapticPanel.getDataRows(panel).size(); i++) {
                    StockRow data = (StockRow) StocFapticPanel.getDataItems(panel).elementAt(i);
                    // A row counts as not checked when its factual quantity is 0 but its scriptic
                    // quantity is not; for example scriptic 5 with factual 0 triggers the extra
                    // question, while 0 and 0 does not.
                    if ((data.factualQuantity == 0.0) && (data.scripticQuantity != 0.0)) {
                        totalVerificat = false;
                    }
                }
                // Declining this second question returns before saving, so the table keeps its
                // data.
                if (!totalVerificat && !DialogUtils.confirm(parent, "Exista stocuri pentru care nu s-a introdus fapticul. Continuam", UiStrings.confirmare)) {
                    return;
                }

                Warehouse magazie = (Warehouse) StocFapticPanel.getMagazii(panel).getSelectedItem();
                Date data = (java.util.Date) StocFapticPanel.getPrintCriteria(panel).get("Data stoc");
                StocFapticPanel.getStockLogic(panel).saveInventory(magazie.warehouseId, StocFapticPanel.getDataValues(panel), new Timestamp(data.getTime()), print, StocFapticPanel.getWhatToPrintValue(panel));
            } else {
                if (!StocFapticPanel.getCanModifyState(panel) && !StocFapticPanel.getCanManageState(panel)) {
                    DialogUtils.showError(parent, AppUtils.translate(UiStrings.drepturiInsuficienteModificare, new String[0]), UiStrings.nuPotContinua);
                    return;
                }


                //salvam datele inventarului curent
                Date data = StocFapticPanel.getDateSelector(panel).getDates()[0];
                Timestamp stamp = new Timestamp(data.getTime());
                // The update passes both the inventory's stored date and the new timestamp from
                // the selector, along with its sequence number and the rows.
                StocFapticPanel.getStockLogic(panel).updateInventory(StocFapticPanel.getInventar(panel).sequenceNumber, parent, StocFapticPanel.getInventar(panel).date, stamp, StocFapticPanel.getDataElements(panel), print, StocFapticPanel.getPrintMode(panel));
            }

            //reset
            StocFapticPanel.getMagazii(panel).setSelectedIndex(0);
            // The reset runs only after a save call; every early return skips it.
            StocFapticPanel.getTable(panel).setData(new Vector<StockRow>());
        }
    }
}
