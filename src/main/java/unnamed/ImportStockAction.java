/*
 * Loads stock figures from an XML file into the warehouse selected in the stocks report, or into
 * all warehouses. After a confirmation, a file choice and a choice among initial, scriptic and
 * faptic, it hands the file, the warehouse id and the choice to the controller's importStock. It
 * then reports success or cancellation and refreshes the report.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;

import ro.ixsanix.simplestocks.gui.SimpleStocksReport;

public final class ImportStockAction implements ActionListener
{
    private JComponent component;
    private SimpleStocksReport report;    

    public ImportStockAction(SimpleStocksReport report, JComponent component)
    {
        this.report = report;
        this.component = component;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        Object selected = SimpleStocksReport.getWarehouseBox(report).getSelectedItem();
        int warehouseId = -1;
        String warehouseLabel = " toate magaziile";
        if(selected instanceof Warehouse)
        {
            Warehouse warehouse = (Warehouse)selected;
            warehouseId = warehouse.warehouseId;
            warehouseLabel = warehouse.name;
        }
        if(!DialogUtils.confirm(component, "Incarcam stocul initial pentru " + warehouseLabel, UiStrings.confirmare))
        {
            return;
        }
        String fileName = FileChooser.chooseFile((Component)component, "Selectati fisierul de import", "xml");
        if(fileName == null)
        {
            // nu s-a facut nici o selectie
            return;
        }
        Vector options = new Vector();
        options.add("initial");
        options.add("scriptic");
        options.add("faptic");
        ChoiceDialog dialog = new ChoiceDialog(options);
        // The option string is read straight from the dialog's selected field and passed unchanged
        // as the import kind.
        String choice = dialog.selected;
        SimpleStocksController controller = SimpleStocksReport.getController(report);
        boolean performed = controller.importStock(fileName, warehouseId, choice);
        // A false result is shown as a cancelled operation under the error title; the report is
        // refreshed in both cases.
        if(performed)
        {
            DialogUtils.showMessage(component, "Operatie efectuata", UiStrings.succes);
        }
        else
        {
            DialogUtils.showMessage(component, "Operatie anulata", UiStrings.eroare);
        }
        report.refresh();
    }
}
