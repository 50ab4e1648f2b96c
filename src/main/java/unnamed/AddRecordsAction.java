/*
 * Handles the button that generates NIR entries from the stock table for a production interval.
 * After a rights check, it asks for a previous and a current production date, indexes the panel's
 * table rows by stock id and passes both dates, that index, two exclusion lists and the selected
 * warehouse to StockLogic.generateNirEntries. The result is published through EventBus instead of
 * being returned or stored here.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.StocFapticPanel;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

/**
 *
 * Listener pentru butonul de adaugare inregistrari.
 *
 */
public final class AddRecordsAction implements ActionListener {
    private StocFapticPanel panel;
    private JComponent errorParent;
    private Component inputParent;

    /**
     *
     * Creaza un obiect nou de tip AddRecordsAction.
     *
     * @param panel panel-ul pe care il deserveste acest listener.
     * @param errorParent parent-ul la care se afiseaza dialog-urile de eroare si succes.
     * @param inputParent parent-ul la care se afiseaza dialog-urile de input text.
     */
    public AddRecordsAction(StocFapticPanel panel, JComponent errorParent, Component inputParent) {
        this.panel = panel;
        this.errorParent = errorParent;
        this.inputParent = inputParent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            // Either the modify or the manage right is enough; with neither, an error dialog is
            // shown and no date is asked for.
            if (!StocFapticPanel.getCanModifyMode(panel) && !StocFapticPanel.getCanManageMode(panel)) {
                DialogUtils.showError(errorParent, AppUtils.translate(UiStrings.drepturiInsuficienteModificare, new String[0]), UiStrings.nuPotContinua);
                return;
            }
            Date now = new Date();
            String previousDateStr = Formatters.DATE_AND_TIME_FORMAT.format(now);
            // The proposed previous date is the current moment formatted with
            // DATE_AND_TIME_FORMAT; any text rejected by Validators.correctDate ends the action
            // with an error dialog.
            previousDateStr = JOptionPane.showInputDialog(inputParent, "Introduceti data productiei precedente", previousDateStr);
            if (!Validators.correctDate(previousDateStr, Formatters.DATE_AND_TIME_FORMAT)) {
                DialogUtils.showError(inputParent, "Format de data incorect", UiStrings.nuPotContinua);
                return;
            }
            // Parsing uses the same format that was just validated, so a ParseException here goes
            // to the catch at the end and is only logged.
            Date previousDate = Formatters.DATE_AND_TIME_FORMAT.parse(previousDateStr);

            // The current date defaults to the DATE entry of the panel's search criteria, then
            // goes through the same prompt, validate and parse steps as the previous date.
            Date currentDate = (Date) StocFapticPanel.getSearchCriteria(panel).get(DateRangeKeys.DATE);
            String currentDateStr = Formatters.DATE_AND_TIME_FORMAT.format(currentDate);
            currentDateStr = JOptionPane.showInputDialog(inputParent, "Introduceti data productiei actuale", currentDateStr);
            if (!Validators.correctDate(currentDateStr, Formatters.DATE_AND_TIME_FORMAT)) {
                DialogUtils.showError(inputParent, "Format de data incorect", UiStrings.nuPotContinua);
                return;
            }
            currentDate = Formatters.DATE_AND_TIME_FORMAT.parse(currentDateStr);

            int magazieId = (Integer) StocFapticPanel.getSearchCriteria(panel).get("id_magazie");
            // The translated category "pui" and the translated quantity "piese" are the only
            // exclusions passed to generateNirEntries.
            Vector<String> categoriiExcluse = new Vector<String>();
            categoriiExcluse.add(AppUtils.translate("pui"));

            Vector<String> cantitatiExcluse = new Vector<String>();
            cantitatiExcluse.add(AppUtils.translate("piese"));

            Warehouse magazie = StocFapticPanel.getStockLogic(panel).getWarehouse(magazieId);

            // Rows come from a copy of the table model and are keyed by stockId; if two rows share
            // a stockId, the later one replaces the earlier in the Hashtable.
            Hashtable<Integer, StockRow> hash = new Hashtable<Integer, StockRow>();
            Vector<StockRow> v = StocFapticPanel.getTableModelCopy(panel).data;
            Enumeration<StockRow> en = v.elements();
            while (en.hasMoreElements()) {
                StockRow rd = en.nextElement();
                hash.put(rd.stockId, rd);
            }

            Vector entries = StockLogic.getInstance().generateNirEntries(previousDate, currentDate, hash, cantitatiExcluse, categoriiExcluse, magazie);
            // The entries go to whichever listener is registered for RECORDS_ADDED, and the
            // success message is shown after the notification.
            EventBus.getInstance().notifyObjectListeners(DateRangeKeys.RECORDS_ADDED, entries);
            DialogUtils.showInfo(errorParent, "Inregistrarile au fost adaugate in ecranul de adaugare nir", UiStrings.succes);
        } catch (ParseException pe) {
            Logger.logException(this, pe);
        }
    }
}
