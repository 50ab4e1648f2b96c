/*
 * Callback that updates one StockSummaryRow from a quantity, identifiers, article data and two
 * flags, and may throw SQLException.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;

public interface RowUpdater {
   public void update(StockSummaryRow row,double quantity,
      int stockId,String articleName,Timestamp articleStartDate,int stockRowId,int warehouseId,
      boolean addToArticles,boolean removeStock) throws SQLException;
}
