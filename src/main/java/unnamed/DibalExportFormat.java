/*
 * Configures a semicolon-separated scale export with five columns in a fixed order.
 */
package unnamed;

public final class DibalExportFormat extends ScaleExportFormat {
    public DibalExportFormat() {
        super("dibal_articulos.txt", ";", null, "nr", "cod", "name", "cents", "days");
    }
}
