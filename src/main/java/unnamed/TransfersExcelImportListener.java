/*
 * After confirmation, reads an xls transfers file through ExcelReader and a TransferRowListener. A
 * fresh SpreadsheetContext for each run is shared between the row listener and the error logging,
 * so both report to the same object.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JPanel;

import jxl.read.biff.BiffException;

import ro.prinezo.utils.noarch.Logger;

public final class TransfersExcelImportListener implements ActionListener {
    private JPanel panel;

    public TransfersExcelImportListener(JPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        // Cancelling the confirmation ends the action before any file is chosen.
        boolean confirm = DialogUtils.confirm(this.panel, "Export din Ciel (transferuri) excel . Confirmati", "Continuam");
        if (confirm) {
            String fileName = FileChooser.chooseFile((Component) this.panel, "Selectati fisierul de transferuri", "xls");
            if (fileName != null) {
                // Created anew on each action, so state in it does not carry over between imports.
                SpreadsheetContext report = new SpreadsheetContext();
                try {
                    ExcelReader.read(new File(fileName), new TransferRowListener(report));
                } catch (IOException ex) {
                    // I/O and workbook-format failures are logged against the same context and
                    // skip the success dialog.
                    Logger.logException(report, ex);
                    return;
                } catch (BiffException ex) {
                    Logger.logException(report, ex);
                    return;
                }
                // Reached only when the whole workbook was read without an exception.
                DialogUtils.showInfo(this.panel, "Import efectuat", UiStrings.succes);
            }
        }
    }
}
