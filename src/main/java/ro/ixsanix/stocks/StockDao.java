package ro.ixsanix.stocks;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import unnamed.DatabaseConnection;

public class StockDao {

	private DatabaseConnection db;

	StockDao(DatabaseConnection db) {
		this.db = db;
	}

	/**
	 * Arguments bind by position: args[0] goes to the first ?, args[1] to the second, and so on.
	 */
	private PreparedStatement bind(String sql, Object... args) throws SQLException {
		PreparedStatement ps = db.connection.prepareStatement(sql);
		for (int i = 0; i < args.length; i++) {
			ps.setObject(i + 1, args[i]);
		}
		return ps;
	}

	/**
	 * The statement stays open while the caller reads the returned ResultSet.
	 */
	public ResultSet query(String sql, Object... args) throws SQLException {
		return bind(sql, args).executeQuery();
	}

	public int update(String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = bind(sql, args)) {
			return ps.executeUpdate();
		}
	}

	/**
	 * " returning id" is appended, so sql must be a single INSERT without its own RETURNING
	 * clause. The id of the first returned row is the result.
	 */
	public int insert(String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = bind(sql + " returning id", args);
				ResultSet rs = ps.executeQuery()) {
			rs.next();
			return rs.getInt(1);
		}
	}

	public void clearFaptic(int warehouseId) throws SQLException {
		update("update stocks set faptic = 0 where id_magazie = ?", warehouseId);
	}

	public void updatePrice(int stockId, double price) throws SQLException {
		update("update stocks set sell_price = ? where id = ?", price, stockId);
	}

	/**
	 * With replace, every existing link of the product is deleted first, so the product ends
	 * linked only to stockId.
	 */
	public void linkProduct(int productId, int stockId, boolean replace) throws SQLException {
		if (replace) {
			update("delete from produse_finite where id_product = ?", productId);
		}
		update("insert into produse_finite(id_product, id_stock) values(?, ?)", productId, stockId);
	}
}
