/*
 * Menu handler that imports a spreadsheet chosen by the user through the panel's stock logic. Only
 * users with manage rights get past the first check. Others see an error, and the menu stays open
 * because that return comes before setVisible(false). The boolean from importExcel picks between
 * the success and error dialogs.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.stocks.gui.StockViewPanel;

final class ImportExcelAction
implements ActionListener {

    ImportExcelAction(StockContext context, JPopupMenu menu) {
        this.context = context;
        this.menu = menu;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if(!StockViewPanel.isCanManage(context.panel)) {
            DialogUtils.showError(context.parent, AppUtils.translate(UiStrings.drepturiInsuficienteManage), UiStrings.nuPotContinua);
            return;
        }
        String chooseFile;
        if ((chooseFile = FileChooser.chooseFile(context.parent, UiStrings.alegetiFisierulSursa, "xls")) != null) {
            if(StockViewPanel.getStockLogic(context.panel).importExcel(chooseFile))
                DialogUtils.showMessage(context.parent, "Import efectuat", UiStrings.succes);
            else
                DialogUtils.showError(context.parent, "A avut log o eroare la import", UiStrings.eroare);
        }
        menu.setVisible(false);

    }

    private StockContext context;

    private JPopupMenu menu;
}
