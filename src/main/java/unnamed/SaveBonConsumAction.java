/*
 * Saves the document in an AddBonConsumPanel after the user picks a date within the panel's range.
 * With no current document it checks rights and gets a number, either typed by hand or drawn from
 * the internal consumption register sequence. It then inserts a new document through the panel's
 * stock service. With a current document it updates that document instead and reloads its detail
 * lines into the table.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Date;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.stocks.gui.AddBonConsumPanel;
import ro.prinezo.utils.noarch.Validators;

public final class SaveBonConsumAction implements ActionListener
{
    private Component component;
    private Component secondaryComponent;
    private AddBonConsumPanel panel;

    public SaveBonConsumAction(AddBonConsumPanel panel, Component component, Component secondaryComponent)
    {
        this.panel = panel;
        this.component = component;
        this.secondaryComponent = secondaryComponent;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        Date date = DateUtils.pickDate(component, AddBonConsumPanel.getFromDate(panel), AddBonConsumPanel.getToDate(panel));
        if(date == null)
        {
            // renuntare
            return;
        }
        Warehouse warehouse = (Warehouse)AddBonConsumPanel.getWarehouseBox(panel).getSelectedItem();
        String observations = AddBonConsumPanel.getObservationField(panel).getText();
        if(AddBonConsumPanel.getCurrentDocument(panel) == null)
        {
            // Either the add right or the modify right is enough to create a new document.
            if(!AddBonConsumPanel.hasAddRight(panel) && !AddBonConsumPanel.hasModifyRight(panel))
            {
                DialogUtils.showWarning(component, AppUtils.translate(UiStrings.drepturiInsuficienteAdaugare), UiStrings.nuPotContinua);
                return;
            }
            int documentNumber;
            // The manualDocumentNumber setting decides whether the number comes from the doc
            // number field or from IdSequence.
            if(AppSettings2.getInstance().manualDocumentNumber == true)
            {
                // numar manual
                String manualDocumentNumberText = AddBonConsumPanel.getDocNumberField(panel).getText();
                // Text that does not validate as an integer stops the save before anything is
                // written.
                if(!Validators.correctInteger(manualDocumentNumberText))
                {
                    DialogUtils.showWarning(AccesLogMessages.frame, "Nu ati introdus numarul de document", UiStrings.eroare);
                    return;
                }
                documentNumber = Integer.valueOf(manualDocumentNumberText);
            }
            else
            {
                documentNumber = IdSequence.getInstance().nextId(RestLogic.RegistreInterne.BON_CONSUM_INTERN.key, RestLogic.RegistreInterne.BON_CONSUM_INTERN.nume);
            }
            int result = AddBonConsumPanel.getStockService(panel).insert(warehouse.warehouseId, new Timestamp(date.getTime()), AddBonConsumPanel.getDocumentTypeBox(panel).data, AddBonConsumPanel.getUserId(panel), AddBonConsumPanel.getDocumentSeries(panel), documentNumber, observations);
            // A result of zero or less counts as failure, and the inputs are then left as they
            // were.
            if(result <= 0)
            {
                DialogUtils.showError(component, "Adaugare neefectuata", UiStrings.operatieEsuata);
                return;
            }
            AddBonConsumPanel.clearInputs(panel);
        }
        else
        {
            if(!AddBonConsumPanel.hasModifyRight(panel))
            {
                DialogUtils.showWarning(component, AppUtils.translate(UiStrings.drepturiInsuficienteModificare), UiStrings.nuPotContinua);
                return;
            }
            // The existing document's number goes to update together with its id and its stored
            // date, while the newly picked date is passed as the new timestamp.
            int toDeleteSlaveNotesNumber = AddBonConsumPanel.getCurrentDocument(panel).number;
            AddBonConsumPanel.getStockService(panel).update(AddBonConsumPanel.getCurrentDocument(panel).id, AddBonConsumPanel.getCurrentDocument(panel).date, warehouse.warehouseId, new Timestamp(date.getTime()), AddBonConsumPanel.getDocumentTypeBox(panel).data, secondaryComponent, AddBonConsumPanel.getUserId(panel), toDeleteSlaveNotesNumber, AddBonConsumPanel.getDocumentSeries(panel), observations);
            // afiseaza din nou notele slave
            AddBonConsumPanel.clearInputs(panel);
            // The reload comes after the inputs are cleared and before the model refresh, so the
            // table shows the lines as they are stored.
            AddBonConsumPanel.loadBonDetails(panel);
            AddBonConsumPanel.getTableModel(panel).refresh();
        }
    }
}
