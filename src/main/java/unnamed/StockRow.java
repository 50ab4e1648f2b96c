/*
 * Mutable table row for one stock entry, holding quantities, prices and totals. Two methods derive
 * value from other fields, and each overwrites it, so the last one called wins.
 */
package unnamed;

public class StockRow extends StockItem {
	public int productId;
	public int unitId;
	public int rowId;
	public String code;
	public String unitName;
	public String warehouseName;
	public String supplierName;
	public double scripticQuantity;
	public double factualQuantity;
	public double value;
	public boolean edited;
	public double quantity;
	public double stockIn;
	public double stockOut;
	public double stockBalance;
	public double balanceValue;
	public double price;
	public double vat;
	public double lastPrice;
	public double reorderLevel;
	public double minimimAmount;
	public double purchaseTotal;
	public double saleTotal;
	public double profit;

	public void recalculate() {
		// Difference between counted and book stock: factual 12 and scriptic 10 give value 2.
		value = factualQuantity - scripticQuantity;
	}

	public void refresh() {
		// For example, quantity 5, stockIn 10 and stockOut 3 give value 12, and a balanceValue of
		// 15 then gives stockBalance 3.
		value = quantity + stockIn - stockOut;
		stockBalance = balanceValue - value;
	}
}
