/*
 * Lets the user pick an xls recipe file and feeds it to ExcelReader with a RecipeRowListener bound
 * to the restaurant logic of the given ActiuniPanel. Unlike the Ciel imports, no confirmation is
 * asked first.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JPanel;

import jxl.read.biff.BiffException;

import ro.ixsanix.restaurant.gui.ActiuniPanel;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.prinezo.utils.noarch.Logger;

public final class RecipeImportListener implements ActionListener {
    private JPanel panel;
    private ActiuniPanel actionsPanel;

    public RecipeImportListener(ActiuniPanel aThis, JPanel panel) {
        this.actionsPanel = aThis;
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        String fileName = FileChooser.chooseFile((Component) this.panel, "Selectati fisierul de retete", "xls");
        if (fileName != null) {
            // The logic comes from the stored actions panel and is also the logging context when
            // reading fails.
            RestLogic logic = ActiuniPanel.getRestLogic(this.actionsPanel);
            try {
                ExcelReader.read(new File(fileName), new RecipeRowListener(logic));
            } catch (IOException ex) {
                // A failure to read the file or to parse the workbook returns early, so no success
                // dialog appears.
                Logger.logException(logic, ex);
                return;
            } catch (BiffException ex) {
                Logger.logException(logic, ex);
                return;
            }
            // Reached only when ExcelReader.read returns normally.
            DialogUtils.showInfo(this.panel, "Import efectuat", UiStrings.succes);
        }
    }
}
