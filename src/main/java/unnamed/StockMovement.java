/*
 * One labelled stock movement, with stock and unit ids, quantity, value and date.
 */
package unnamed;

import java.sql.Timestamp;

public final class StockMovement {
    public int stockId;
    public int unitId;
    public String label;
    public double quantity;
    public double value;
    public Timestamp date;

}
