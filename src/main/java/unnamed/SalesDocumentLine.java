package unnamed;

/**
 * Plain holder with public mutable fields; nothing here validates or defaults them.
 */
public class SalesDocumentLine {
	public int productId;
	public int warehouseId;
	public double quantity;
	public double priceWithVat;
	public double vatRate;
	public String category;
}
