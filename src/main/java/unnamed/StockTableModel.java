/*
 * Backs a stock report table. Reads take each cell from the StockRow at the given index of the
 * supplied Vector, and edits to columns 3, 4 and 7 are written to the database through the report
 * controller's DAO and transaction. After a successful commit the new value is copied into the
 * row, so memory never runs ahead of the database. Every edit then refreshes the row and notifies
 * the report's table model for that one row.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.simplestocks.db.SimpleStocksDao;
import ro.ixsanix.simplestocks.gui.SimpleStocksReport;
import ro.prinezo.utils.noarch.Logger;

public final class StockTableModel implements TableDataSource {
  /**
   * Used only through SimpleStocksReport's static accessors, to reach the controller and the table
   * model.
   */
  private SimpleStocksReport report;

  public StockTableModel(SimpleStocksReport report) {
    this.report=report;
  }

  @Override
  public final void setValueAt(Object aValue,int rowIndex,int columnIndex,Vector rows) {
    // Parsing runs before the column check, so it happens for every column, but only columns 3, 4
    // and 7 use the result.
    double newValue=StringUtils.parseDouble((String)aValue);
    StockRow stock=(StockRow)rows.elementAt(rowIndex);
    if (columnIndex==3) {
      SimpleStocksController controller=SimpleStocksReport.getController(report);
      // The row at rowIndex must be a StockItem for this cast to succeed.
      int stockId=((StockItem)stock).stockId;
      int rowId=stock.rowId;
      try {
        SimpleStocksDao dao=controller.getDao();
        int updated=0;
        // a missing stock row is inserted and the update is retried
        while (updated==0) {
          dao.updateStockInStatement.setDouble(1,newValue);
          dao.updateStockInStatement.setInt(2,stockId);
          dao.updateStockInStatement.setInt(3,rowId);
          // Trace: the first executeUpdate returns 0, so the row is inserted; on the second pass
          // it returns 1 and the loop ends.
          if ((updated=dao.updateStockInStatement.executeUpdate())==0) {
            dao.insertStockRow(stockId,rowId);
          }
        }
        // The commit comes before the field assignment, so stockIn changes only when the write
        // succeeded. If a SQLException occurs, the old value is kept, a rollback is attempted, and
        // a failing rollback is only logged.
        controller.transaction.commit();
        stock.stockIn=newValue;
      } catch (SQLException e) {
        Logger.logException(controller,e);
        try {
          controller.transaction.rollback();
        } catch (SQLException e1) {
          Logger.logException(controller,e1);
        }
      } finally {
        // Runs on both the success and the failure path, so the transaction is always released.
        controller.transaction.release();
      }
    } else if (columnIndex==4) {
      SimpleStocksController controller=SimpleStocksReport.getController(report);
      int stockId=((StockItem)stock).stockId;
      int rowId=stock.rowId;
      try {
        SimpleStocksDao dao=controller.getDao();
        int updated=0;
        // a missing stock row is inserted and the update is retried
        while (updated==0) {
          // Same update, insert and retry cycle as the stock-in branch, using
          // updateStockOutStatement and stockOut.
          dao.updateStockOutStatement.setDouble(1,newValue);
          dao.updateStockOutStatement.setInt(2,stockId);
          dao.updateStockOutStatement.setInt(3,rowId);
          if ((updated=dao.updateStockOutStatement.executeUpdate())==0) {
            dao.insertStockRow(stockId,rowId);
          }
        }
        controller.transaction.commit();
        stock.stockOut=newValue;
      } catch (SQLException e) {
        Logger.logException(controller,e);
        try {
          controller.transaction.rollback();
        } catch (SQLException e1) {
          Logger.logException(controller,e1);
        }
      } finally {
        controller.transaction.release();
      }
    } else if (columnIndex==7) {
      SimpleStocksController controller=SimpleStocksReport.getController(report);
      int stockId=((StockItem)stock).stockId;
      int rowId=stock.rowId;
      try {
        SimpleStocksDao dao=controller.getDao();
        int updated=0;
        // a missing stock row is inserted and the update is retried
        while (updated==0) {
          // Same cycle again, writing balanceValue through updateBalanceValueStatement.
          dao.updateBalanceValueStatement.setDouble(1,newValue);
          dao.updateBalanceValueStatement.setInt(2,stockId);
          dao.updateBalanceValueStatement.setInt(3,rowId);
          if ((updated=dao.updateBalanceValueStatement.executeUpdate())==0) {
            dao.insertStockRow(stockId,rowId);
          }
        }
        controller.transaction.commit();
        stock.balanceValue=newValue;
      } catch (SQLException e) {
        Logger.logException(controller,e);
        try {
          controller.transaction.rollback();
        } catch (SQLException e1) {
          Logger.logException(controller,e1);
        }
      } finally {
        controller.transaction.release();
      }
    }
    // Runs for any column and after failed writes too, so the view redisplays whatever value the
    // row holds.
    stock.refresh();
    SimpleStocksReport.getTableModel(report).fireTableRowsUpdated(rowIndex,rowIndex);
  }

  @Override
  public final boolean isCellEditable(int rowIndex,int columnIndex) {
    // This set must match the columns that setValueAt handles.
    if ((columnIndex==3)||(columnIndex==4)||(columnIndex==7)) {
      return true;
    }
    return false;
  }

  @Override
  public final Object getValueAt(int rowIndex,int columnIndex,Vector rows) {
    StockRow row=(StockRow)rows.elementAt(rowIndex);
    // Columns 0 and 1 are returned as stored, 2 to 8 are formatted through AppUtils, and any other
    // index gives null.
    switch (columnIndex) {
      case 0:
        return row.label;
      case 1:
        return row.code;
      case 2:
        return AppUtils.format(row.quantity);
      case 3:
        return AppUtils.format(row.stockIn);
      case 4:
        return AppUtils.format(row.stockOut);
      case 5:
        return AppUtils.format(row.stockBalance);
      case 6:
        return AppUtils.format(row.value);
      case 7:
        return AppUtils.format(row.balanceValue);
      case 8:
        return AppUtils.format(row.price);
      default:
        return null;
    }
  }
}
