/*
 * A stock quantity at a point in time, with product and note names. locationId stays null until
 * the setter boxes a value into it.
 */
package unnamed;

import java.sql.Timestamp;

public final class StockMovementRecord {
    public Timestamp timestamp;
    public double quantity;
    public String productName;
    public int stockId;
    public int unitId;
    public String noteName;
    public Integer locationId;

    public final void setLocationId(int idLocatie) {
        locationId = Integer.valueOf(idLocatie);
    }

}
