/*
 * Empties the recorded entries for the warehouse chosen in the stocks report, or for all of them,
 * after a confirmation prompt. The same warehouse id fills both parameters of the DAO's entries
 * statement, and the controller's transaction commits it. A failure is logged and rolled back, and
 * the transaction is released and the report refreshed in every case.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JComponent;

import ro.ixsanix.simplestocks.db.SimpleStocksDao;
import ro.ixsanix.simplestocks.gui.SimpleStocksReport;
import ro.prinezo.utils.noarch.Logger;

public final class ClearEntriesAction implements ActionListener
{
    private JComponent component;
    private SimpleStocksReport report;    
    
    public ClearEntriesAction(SimpleStocksReport report, JComponent component)
    {
        this.report = report;
        this.component = component;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        Object selected = SimpleStocksReport.getWarehouseBox(report).getSelectedItem();
        // Stays -1, paired with the all-warehouses label, unless the combo box holds a Warehouse.
        int warehouseId = -1;
        String warehouseLabel = " toate magaziile";
        if(selected instanceof Warehouse)
        {
            Warehouse warehouse = (Warehouse)selected;
            warehouseId = warehouse.warehouseId;
            warehouseLabel = warehouse.name;
        }
        if(!DialogUtils.confirm(component, "Golim intrarile pentru " + warehouseLabel, UiStrings.confirmare))
        {
            return;
        }
        SimpleStocksController controller = SimpleStocksReport.getController(report);
        try
        {
            SimpleStocksDao dao = controller.getDao();
            dao.clearEntriesStatement.setInt(1, warehouseId);
            dao.clearEntriesStatement.setInt(2, warehouseId);
            dao.clearEntriesStatement.execute();
            controller.transaction.commit();
        }
        catch(SQLException ex)
        {
            Logger.logException(controller, ex);
            try
            {
                // A failed rollback is only logged; the finally block still releases the
                // transaction.
                controller.transaction.rollback();
            }
            catch(SQLException ex2)
            {
                Logger.logException(controller, ex2);
            }
        }
        finally
        {
            controller.transaction.release();
        }
        report.refresh();
    }
}
