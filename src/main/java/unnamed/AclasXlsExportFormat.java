package unnamed;

public final class AclasXlsExportFormat extends ScaleExportFormat {
    /**
     * Null separator; the five headers pair in order with the same field keys.
     */
    public AclasXlsExportFormat() {
        super("aclas_plu.xls", null, new String[] {"PLU", "Code", "Name", "Price", "Expiry days"}, "nr", "cod", "name", "price", "days");
    }
}
