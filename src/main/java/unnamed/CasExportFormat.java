/*
 * Scale export format for cas_plu.csv: comma separated, with an English header row and the same
 * five source columns as the Bizerba format.
 */
package unnamed;

public final class CasExportFormat extends ScaleExportFormat {
    public CasExportFormat() {
        super("cas_plu.csv", ",", new String[] {"PLU No", "Item Code", "Name", "Unit Price", "Shelf Life"}, "nr", "cod", "name", "price", "days");
    }
}
