/*
 * Holds one report line. Its total is a boxed Double, so it may be null.
 */
package unnamed;

import java.sql.Timestamp;

public final class ReportRow {

    public String label;
    public Timestamp timestamp;
    public String code;
    public String description;
    public String unit;
    public String note;
    public Double total;
}
