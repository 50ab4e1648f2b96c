/*
 * The quantity and value of one stock at a given date.
 */
package unnamed;

import java.sql.Timestamp;

public final class StockLevelSnapshot {
    public Timestamp date;
    public int stockId;
    public double quantity;
    public double value;
}
