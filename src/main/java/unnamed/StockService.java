package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.prinezo.utils.noarch.Logger;

/**
 * Works on the thread's transaction connection and never commits. getInstance creates the single
 * instance lazily under the class lock.
 */
public class StockService {
	private static StockService instance;

	public static synchronized StockService getInstance() {
		if (instance == null) instance = new StockService();
		return instance;
	}

	/**
	 * closeOnCompletion closes the statement together with its ResultSet, so callers must close
	 * the ResultSet they receive.
	 */
	private ResultSet query(String sql, int id) throws SQLException {
		PreparedStatement ps = TransactionManager.getInstance().getConnection().prepareStatement(sql);
		ps.setInt(1, id);
		ps.closeOnCompletion();
		return ps.executeQuery();
	}

	public int findStockId(int productId) throws SQLException {
		return StockLogic.getInstance().findStockId(productId);
	}

	/**
	 * Returns the existing stock, or else creates one named after the product label with sell
	 * price 0. The product must exist, because the insert returns no row otherwise.
	 */
	public int resolveStockId(int productId) throws SQLException {
		int stockId = findStockId(productId);
		if (stockId > 0) return stockId;
		try (ResultSet rs = query("insert into stocks (nume, sell_price) select label, 0 from products where id = ? returning id", productId)) {
			rs.next();
			stockId = rs.getInt(1);
		}
		// The quantity and value queries below join on this link, so without it the new stock
		// would never be counted.
		try (PreparedStatement ps = TransactionManager.getInstance().getConnection().prepareStatement("insert into produse_finite (id_product, id_stock) values (?, ?)")) {
			ps.setInt(1, productId);
			ps.setInt(2, stockId);
			ps.execute();
		}
		return stockId;
	}

	public void addEntry(int stockId, double quantity, Timestamp date, String document, int warehouseId, boolean isOut, COMANDA_TYPE type,
			int itemId, int invoiceId) throws SQLException {
		StockLogic.getInstance().applyMovement(warehouseId, stockId, quantity, itemId, date, document, isOut, false, type, invoiceId);
	}

	/**
	 * Returns an empty string for an unknown product and also on a database error, which is
	 * logged.
	 */
	public String getProductCode(int productId) {
		try (ResultSet rs = query("select cod from products where id = ?", productId)) {
			return rs.next() ? rs.getString(1) : "";
		} catch (SQLException e) {
			Logger.logException(this, e);
			return "";
		}
	}

	/**
	 * Sums every movement of every stock linked to the product; coalesce turns no movements into
	 * 0.
	 */
	public double getStockQuantity(int productId) throws SQLException {
		try (ResultSet rs = query("select coalesce(sum(m.cantitate), 0) from miscari_stoc m join produse_finite p on p.id_stock = m.id_stock where p.id_product = ?", productId)) {
			rs.next();
			return rs.getDouble(1);
		}
	}

	/**
	 * Each movement is valued at its stock's current buy_price, not at the movement's own price.
	 * For example, +2 and -1 at buy_price 3 give (2 - 1) * 3 = 3.
	 */
	public double getProductValue(int productId) throws SQLException {
		try (ResultSet rs = query("select coalesce(sum(m.cantitate * s.buy_price), 0) from miscari_stoc m join produse_finite p on p.id_stock = m.id_stock join stocks s on s.id = m.id_stock where p.id_product = ?", productId)) {
			rs.next();
			return rs.getDouble(1);
		}
	}

	public void printDocument(Vector<EcrPaymentLine> payments, int table, String documentNumber, Timestamp date, String label, String details,
			Vector<PaymentEntry> entries) {
		// Builds one receipt line per entry, each with the same label, quantity 1 and the entry
		// amount as its price.
		Vector<SaleLine> sales = new Vector<>();
		for (PaymentEntry e : entries) {
			SaleLine line = new SaleLine();
			line.productName = label;
			line.price = e.amount;
			line.quantity = 1;
			sales.add(line);
		}
		Vector<String> texts = new Vector<>();
		texts.add(details);
		ro.ixsanix.restaurant.logic.RestLogic.getInstance().printReceipt(sales, payments, "", texts, null, null, null, null, documentNumber);
	}

	public Vector getStocks() {
		Vector<StockItem> stocks = new Vector<>();
		TransactionManager tm = TransactionManager.getInstance();
		// The left join keeps stocks without movements, which are listed with quantity 0 and value
		// 0.
		try (PreparedStatement ps = tm.getConnection().prepareStatement("select p.id_product, p.id_stock, s.nume, coalesce(sum(m.cantitate), 0), coalesce(sum(m.cantitate), 0) * s.buy_price from produse_finite p join stocks s on s.id = p.id_stock left join miscari_stoc m on m.id_stock = s.id group by p.id_product, p.id_stock, s.nume, s.buy_price");
				ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				StockItem item = new StockItem();
				item.productId = rs.getInt(1);
				item.stockId = rs.getInt(2);
				item.label = rs.getString(3);
				item.quantity = rs.getDouble(4);
				item.value = rs.getDouble(5);
				stocks.add(item);
			}
		} catch (SQLException e) {
			// The exception is only logged, so the rows read before the failure are still
			// returned.
			Logger.logException(this, e);
		}
		return stocks;
	}
}
