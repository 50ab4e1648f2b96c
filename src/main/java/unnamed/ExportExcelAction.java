package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.JPopupMenu;

import jxl.write.WriteException;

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
                XlsExporter.exportTable(f, context.panel.data, new StockTableDataSource(), new Hashtable());
            } catch (IOException ex) {
                Logger.logException(context.panel.stockLogic, ex);
            } catch (WriteException ex) {
                Logger.logException(context.panel.stockLogic, ex);
            }
            DialogUtils.showMessage(context.parent, "Export efectuat", UiStrings.succes);
        }
        menu.setVisible(false);
    }

    private StockContext context;

    private JPopupMenu menu;
}
