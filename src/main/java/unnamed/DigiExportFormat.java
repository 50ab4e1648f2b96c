/*
 * Configures a comma-separated scale export whose five columns put cents before name.
 */
package unnamed;

public final class DigiExportFormat extends ScaleExportFormat {
    public DigiExportFormat() {
        super("SM_PLU.csv", ",", null, "nr", "cod", "cents", "name", "days");
    }
}
