package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JComponent;

import ro.ixsanix.stocks.gui.StocFapticPanel;

/**
 *
 * Listener pentru butonul de importare a fisierelor de STOC.
 */
public final class ImportStockFilesAction implements ActionListener {
    private StocFapticPanel panel;
    private JComponent errorParent;
    private Component fileParent;

    /**
     *
     * Creeaza un obiect nou de tip ImportStockFilesAction.
     *
     * @param panel panel-ul pe care il deserveste acest listener.
     * @param errorParent parent-ul la care se afiseaza dialog-urile de eroare si succes.
     * @param fileParent parent-ul la care se afiseaza dialog-ul de import fisier.
     */
    public ImportStockFilesAction(StocFapticPanel panel, JComponent errorParent, Component fileParent) {
        super();
        this.panel = panel;
        this.errorParent = errorParent;
        this.fileParent = fileParent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Either the modify or the manage right is enough.
        if (!StocFapticPanel.getCanModifySetting(panel) && !StocFapticPanel.getCanManageSetting(panel)) {
            DialogUtils.showError(errorParent, AppUtils.translate(UiStrings.drepturiInsuficienteModificare, new String[0]), UiStrings.nuPotContinua);
            return;
        }

        // The chooser is limited to json files. A null array means nothing was chosen.
        File[] files = FileChooser.chooseFiles(fileParent, "Selectati fisierele de STOCK generate de deverBarcodeApp", "json");
        if (files != null) {
            // Files are imported one at a time, in the order returned. Each import completes
            // before the next one starts.
            for (int i = 0; i < files.length; i++) {
                // Null entries in the array are skipped.
                if (files[i] != null) {
                    StocFapticPanel.getStockLogic(panel).importStockFile(files[i], StocFapticPanel.getAddFapticInterface(panel));
                }
            }
        }
    }
}
