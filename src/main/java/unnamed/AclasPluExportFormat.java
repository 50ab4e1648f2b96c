package unnamed;

public final class AclasPluExportFormat extends ScaleExportFormat {
    /**
     * Tab-separated; the five headers pair in order with the five field keys.
     */
    public AclasPluExportFormat() {
        super("PLU.txt", "\t", new String[] {"ID", "Item Code", "Name", "Price", "Shelf Days"}, "nr", "cod", "name", "price", "days");
    }
}
