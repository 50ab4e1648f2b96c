/*
 * Prints the document currently shown in an AddBonConsumPanel. It stops with a warning when the
 * rights check fails or the document has no saved number. Otherwise it asks for confirmation and
 * for a date within the panel's from and to dates, then hands the document type, warehouse name,
 * company name from settings, date and number to the panel's stock service.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import ro.ixsanix.stocks.gui.AddBonConsumPanel;

public final class PrintBonConsumAction implements ActionListener
{
    private Component component;
    private AddBonConsumPanel panel;

    public PrintBonConsumAction(AddBonConsumPanel panel, Component component)
    {
        this.panel = panel;
        this.component = component;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        if(!AddBonConsumPanel.canView(panel) && !AddBonConsumPanel.canView(panel) && !AddBonConsumPanel.canView(panel))
        {
            DialogUtils.showWarning(component, AppUtils.translate(UiStrings.drepturiInsuficienteAdaugare), UiStrings.nuPotContinua);
            return;
        }
        // A null document and a null number both mean the document has not been saved yet.
        if(AddBonConsumPanel.getCurrentDocument(panel) == null || AddBonConsumPanel.getCurrentDocument(panel).number == null)
        {
            DialogUtils.showWarning(component, "Intai salvati, apoi tipariti", UiStrings.nuPotContinua);
            return;
        }
        if(!DialogUtils.confirm(component, "Verificati valorile de pe bonurile de consum inainte de a inchide luna ", "Atentie!!"))
        {
            return;
        }
        Date date = DateUtils.pickDate(component, AddBonConsumPanel.getFromDate(panel), AddBonConsumPanel.getToDate(panel));
        if(date == null)
        {
            // renuntare
            return;
        }
        Warehouse warehouse = (Warehouse)AddBonConsumPanel.getWarehouseBox(panel).getSelectedItem();
        // Null is the fallback when the societate setting is absent.
        String unitName = AppSettings.getInstance().getString("societate", null);
        AddBonConsumPanel.getStockService(panel).print(AddBonConsumPanel.getDocumentTypeBox(panel).data, "CONSUM", warehouse.name, unitName, date,  AddBonConsumPanel.getCurrentDocument(panel).number + "", 2);
    }


}
