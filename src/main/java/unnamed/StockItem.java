package unnamed;

/**
 * Adds ids, quantity and value to a TableRow; StockService.getStocks fills these fields.
 */
public class StockItem extends TableRow {
	public int stockId;
	public int productId;
	public double quantity;
	public double value;
}
