/*
 * Lets the user pick an xls file of finished products and feeds it to ExcelReader with a
 * FinishedProductRowListener bound to the restaurant logic of the given ActiuniPanel. I/O or
 * workbook-format errors are logged with that logic as context and end the action without the
 * success dialog.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;

import javax.swing.JPanel;

import jxl.read.biff.BiffException;

import ro.ixsanix.restaurant.gui.ActiuniPanel;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.prinezo.utils.noarch.Logger;

public final class FinishedProductImportListener implements ActionListener {
    private JPanel panel;
    private ActiuniPanel actionsPanel;

    public FinishedProductImportListener(ActiuniPanel aThis, JPanel panel) {
        this.actionsPanel = aThis;
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        String fileName = FileChooser.chooseFile((Component) this.panel, "Selectati fisierul de produse finite", "xls");
        if (fileName != null) {
            // The logic comes from the stored actions panel through a static accessor, and it also
            // serves as the logging context below.
            RestLogic logic = ActiuniPanel.getRestLogic(this.actionsPanel);
            try {
                // Taken once before reading so that every row of this import shares one timestamp.
                Timestamp ts = DateUtils.getCurrentTimestamp();
                ExcelReader.read(new File(fileName), new FinishedProductRowListener(logic, ts));
            } catch (IOException ex) {
                Logger.logException(logic, ex);
                return;
            } catch (BiffException ex) {
                Logger.logException(logic, ex);
                return;
            }
            DialogUtils.showInfo(this.panel, "Import efectuat", UiStrings.succes);
        }
    }
}
