/*
 * Lets a user with the modify or manage right choose a file and import it through the panel's
 * StockLogic, which receives the panel's add-faptic interface for the rows read.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JComponent;

import ro.ixsanix.stocks.gui.StocFapticPanel;

public final class ImportFileAction implements ActionListener {
    private StocFapticPanel panel;
    private JComponent errorParent;

    public ImportFileAction(StocFapticPanel panel, JComponent errorParent) {
        this.panel = panel;
        this.errorParent = errorParent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (!StocFapticPanel.getCanModifyAccess(panel) && !StocFapticPanel.getCanManageAccess(panel)) {
            DialogUtils.showError(errorParent, AppUtils.translate(UiStrings.drepturiInsuficienteModificare, new String[0]), UiStrings.nuPotContinua);
            return;
        }
        // A null file name, as when the chooser returns nothing, skips the import without a
        // message.
        String fileName = FileChooser.chooseFile((Component) errorParent, "Alegeti fisierul de import", (String) null);
        if (fileName != null) {
            StocFapticPanel.getStockLogic(panel).importFile(new File(fileName), StocFapticPanel.getAddFapticInterface(panel));
        }
    }
}
