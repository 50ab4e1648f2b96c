/*
 * Imports price files chosen by the user, all stamped with one date typed into a dialog. The
 * dialog is prefilled with the current time in DATE_AND_TIME_FORMAT, and the text must validate
 * and parse in that format before any file is touched. Each non-null file goes through
 * importPrices with the same Timestamp. A failing file shows its own error but does not stop the
 * rest.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JOptionPane;

import ro.ixsanix.stocks.gui.StockViewPanel;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

final class ImportPricesAction
implements ActionListener {

    ImportPricesAction(StockContext context) {
        this.context = context;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        File[] files;
        // A cancelled chooser or an empty selection ends the action with no message.
        if ((files = FileChooser.chooseFiles(context.parent, "Selectati fisierele generate de deverBarcodeApp", "json")) != null && files.length > 0) {
            String dateString;
            if (!Validators.correctDate(dateString = JOptionPane.showInputDialog(context.parent, "DATA PRETURILOR", Formatters.DATE_AND_TIME_FORMAT.format( new Date())), Formatters.DATE_AND_TIME_FORMAT)) {
                DialogUtils.showError(context.parent, "Format de data incorect", UiStrings.nuPotContinua);
                return;
            }
            Date date;
            try {
                date = Formatters.DATE_AND_TIME_FORMAT.parse(dateString);
            } catch (ParseException ex) {
                // A parse failure after validation has passed is only logged, and the action ends
                // without a dialog.
                Logger.logException(StockViewPanel.class, ex);
                return;
            }
            // flag turns true once at least one file imports, so the final warning appears even
            // when other files failed.
            boolean flag = false;
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null) {
                    String absolutePath = files[i].getAbsolutePath();
                    if (StockViewPanel.getStockLogic(context.panel).importPrices(absolutePath, new Timestamp(date.getTime())))
                        flag = true;
                    else
                        DialogUtils.showError(context.parent, new StringBuilder("Eroare la fisierul ").append(absolutePath).append(". Consultati  logul pt detalii").toString(), UiStrings.eroare);
                }
            }
            if(flag)
                DialogUtils.showMessage(context.parent, "Import efectuat ! Verificati asocierea TVA-ului pe categorii, DUPA CE reporniti Administrarea !", UiStrings.atentie);
        }
    }

    private StockContext context;
}
