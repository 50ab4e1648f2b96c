/*
 * Lets the user pick a txt destination, then asks the panel's stock logic to write the panel data
 * there. A false result from exportText shows an error dialog instead of the success message.
 * Cancelling the chooser skips the export but still hides the menu.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.gui.StockViewPanel;

/**
 * se ocupa de exportul in fisier txt
 *
 */
final class ExportTextAction
implements ActionListener {

    ExportTextAction(StockContext context, JPopupMenu menu) {
        this.context = context;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        String chooseFile;
        if ((chooseFile = FileChooser.chooseFile(context.parent, UiStrings.alegetiFisierulDestinatie, "txt")) != null) {
            File file = new File(chooseFile);
            if(StockViewPanel.getStockLogic(context.panel).exportText(file, StockViewPanel.getData(context.panel)))
                DialogUtils.showMessage(context.parent, "Export efectuat", UiStrings.succes);
            else
                DialogUtils.showError(context.parent, "Export esuat. Probabil ecran gol.", UiStrings.eroare);
        }
        menu.setVisible(false);
    }

    private StockContext context;

    private JPopupMenu menu;
}
