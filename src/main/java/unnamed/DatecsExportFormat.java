/*
 * Fixes a scale export format: a .csv file name, a comma separator and four names.
 */
package unnamed;

public final class DatecsExportFormat extends ScaleExportFormat {
    public DatecsExportFormat() {
        super("datecs_dt15.csv", ",", null, "nr", "cod", "price", "name");
    }
}
