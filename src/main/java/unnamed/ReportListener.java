/*
 * Interface with an enabled flag and a currentPeriod accessor that returns a Warehouse. It also
 * has two notification methods that receive the fields of an added movement and of an added line.
 */
package unnamed;

import java.sql.Timestamp;

public interface ReportListener {
  public boolean isEnabled();

  public Warehouse currentPeriod();

  public void onMovementAdded(int warehouseId, int recipeId, String name, String intrareDate, Timestamp startDate,
      double quantity, double unitPrice, double value, int cantitateBrut, Timestamp ieIntrareDate);

  public void onLineAdded(int warehouseId, String guid, String code,double unitPrice,
      double rowId, double value, int category, int price, String op, double finalValue, int warehouseIdentifier);

}
