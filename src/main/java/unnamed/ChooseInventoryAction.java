/*
 * Imports one inventory produced on a POS for the warehouse selected on the panel. After the
 * rights and warehouse checks it lists that warehouse's POS inventories, lets the user choose one
 * and has StockLogic import it, feeding each row back through panel.updateRowQuantity.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComponent;

import ro.ixsanix.stocks.gui.StocFapticPanel;

public final class ChooseInventoryAction implements ActionListener {
    private StocFapticPanel panel;
    private JComponent errorParent;
    private Component dialogParent;

    public ChooseInventoryAction(StocFapticPanel panel, JComponent errorParent, Component dialogParent) {
        super();
        this.panel = panel;
        this.errorParent = errorParent;
        this.dialogParent = dialogParent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (!StocFapticPanel.getCanModifyOption(panel) && !StocFapticPanel.getCanManageOption(panel)) {
            DialogUtils.showError(errorParent, AppUtils.translate(UiStrings.drepturiInsuficienteModificare, new String[0]), UiStrings.nuPotContinua);
            return;
        }
        // The import needs one specific warehouse, so LoggerFactory$1.anythingButAllSelected must
        // accept the warehouse combo before anything is listed.
        if (!LoggerFactory$1.anythingButAllSelected(StocFapticPanel.getMagazii(panel))) {
            DialogUtils.showError(errorParent, AppUtils.translate("Alege o magazie mai intai"), UiStrings.nuPotContinua);
            return;
        }
        Warehouse magazie = (Warehouse) StocFapticPanel.getMagazii(panel).getSelectedItem();
        ArrayList lista = new ArrayList<>();
        // The inventories are copied into a raw list because AccesLogMessages.selectFromList takes
        // a list of choices and returns the selected one, or null.
        StocFapticPanel.getStockLogic(panel).getPosInventories(magazie.warehouseId).stream().forEach(a -> lista.add(a));
        UnitEntity unit = (UnitEntity) AccesLogMessages.selectFromList(lista, "Selectati fisierele INVENTAR generate de deverPOS, pentru magazia " + magazie.name, dialogParent, "Alegere inventare");
        if (unit != null) {
            // The callback hands each imported row, factual quantity, item name and edited flag to
            // panel.updateRowQuantity, the method the barcode handler also uses.
            StocFapticPanel.getStockLogic(panel).importPosInventory(unit, (row, factualQuantity, itemName, edited) -> {
                panel.updateRowQuantity(row, factualQuantity, itemName, edited);
            });
        }
    }
}
