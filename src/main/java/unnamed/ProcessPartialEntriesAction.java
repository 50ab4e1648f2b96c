/*
 * Processes partial entries for the warehouse selected in the report's warehouse box, or for all
 * warehouses when the selection is not a Warehouse. After confirmation it runs the DAO's
 * processPartialStatement inside the controller's transaction. It commits on success, logs and
 * rolls back on SQLException, always releases the transaction, and then refreshes the report.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JComponent;

import ro.ixsanix.simplestocks.db.SimpleStocksDao;
import ro.ixsanix.simplestocks.gui.SimpleStocksReport;
import ro.prinezo.utils.noarch.Logger;

public final class ProcessPartialEntriesAction implements ActionListener {
  private SimpleStocksReport report;
  private JComponent component;
  public ProcessPartialEntriesAction(SimpleStocksReport report,JComponent component) {
    this.report=report;
    this.component=component;
  }

  public final void actionPerformed(ActionEvent e) {
    // The id -1 and the all-warehouses label stay in effect when the selected item is null or is
    // not a Warehouse.
    int warehouseIdentifier=-1;
    String warehouseName=" toate magaziile";
    Object selectedItem=SimpleStocksReport.getWarehouseBox(report).getSelectedItem();
    if (selectedItem instanceof Warehouse) {
      warehouseIdentifier=((Warehouse)selectedItem).warehouseId;
      warehouseName=((Warehouse)selectedItem).name;
    }

    if (DialogUtils.confirm(component,"Procesam intrarile partiale pentru "+warehouseName,UiStrings.confirmare)) {
      SimpleStocksController controller=SimpleStocksReport.getController(report);
      try {
        SimpleStocksDao dao=controller.getDao();
        // The same warehouse id, possibly -1, fills both statement parameters.
        dao.processPartialStatement.setInt(1,warehouseIdentifier);
        dao.processPartialStatement.setInt(2,warehouseIdentifier);
        dao.processPartialStatement.execute();
        controller.transaction.commit();
      } catch (SQLException ex) {
        Logger.logException(controller,ex);
        // A failed rollback is only logged, so control still reaches the release in finally.
        try {
          controller.transaction.rollback();
        } catch (SQLException ex1) {
          Logger.logException(controller,ex1);
        }
      } finally {
        // The release runs after both commit and rollback. The report refresh below happens even
        // after a logged SQLException.
        controller.transaction.release();
      }
      report.refresh();
    }
  }
}
