/*
 * Scale export format for bizerba_plu.csv: semicolon separated, null passed for the header,
 * columns nr, cod, name, price, days.
 */
package unnamed;

public final class BizerbaExportFormat extends ScaleExportFormat {
    public BizerbaExportFormat() {
        super("bizerba_plu.csv", ";", null, "nr", "cod", "name", "price", "days");
    }
}
