/*
 * Menu handler that exports the panel's current data to a spreadsheet file the user chooses.
 * ExcelReader.write gets the panel data, an ExcelProcessor built from the panel name and the
 * header columns, and an empty Hashtable. I/O and write failures are only logged, with no error
 * dialog. The menu is hidden whether or not a file was chosen and whether or not the export
 * worked.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.JPopupMenu;

import jxl.write.WriteException;

import ro.ixsanix.stocks.gui.StockViewPanel;
import ro.prinezo.utils.noarch.Logger;

final class ExportExcelAction
implements ActionListener {

    ExportExcelAction(StockContext context, JPopupMenu menu) {
        this.context = context;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        String chooseFile;
        if ((chooseFile = FileChooser.chooseFile(context.parent, UiStrings.alegetiFisierulDestinatie, "xls")) != null) {
            File f = new File(chooseFile);
            try {
                ExcelReader.write(f, StockViewPanel.getData(context.panel), new ExcelProcessor(context.panel.getName(), StockViewPanel.headerColumns), new Hashtable());
                DialogUtils.showMessage(context.parent, "Export efectuat", UiStrings.succes);
            } catch (IOException ex) {
                Logger.logException(context.panel.stockLogic, ex);
            } catch (WriteException ex) {
                Logger.logException(context.panel.stockLogic, ex);
            }
        }
        menu.setVisible(false);
    }

    private StockContext context;

    private JPopupMenu menu;
}
