/*
 * Prepares the fisa_stoc updates once and keeps them as public fields for callers to bind and run;
 * only insertStockRow executes its own statement.
 */
package ro.ixsanix.simplestocks.db;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import unnamed.DatabaseConnection;

public class SimpleStocksDao {
	private DatabaseConnection db;
	public PreparedStatement clearConsumptionStatement;
	public PreparedStatement clearEntriesStatement;
	public PreparedStatement clearInitialStockStatement;
	public PreparedStatement clearPhysicalStockStatement;
	public PreparedStatement updateStockInStatement;
	public PreparedStatement updateStockOutStatement;
	public PreparedStatement updateBalanceValueStatement;
	public PreparedStatement processPartialStatement;

	SimpleStocksDao(DatabaseConnection db) {
		this.db = db;
		// Bind the same warehouse id to both placeholders. Binding 3 and 3 touches rows of
		// warehouse 3, while -1 and -1 make the second test true and touch every row.
		String warehouse = " where (id_magazie = ? or ? = -1)";
		clearConsumptionStatement = db.prepareStatement("update fisa_stoc set consum = 0" + warehouse);
		clearEntriesStatement = db.prepareStatement("update fisa_stoc set intrari = 0" + warehouse);
		clearInitialStockStatement = db.prepareStatement("update fisa_stoc set stoc_initial = 0" + warehouse);
		clearPhysicalStockStatement = db.prepareStatement("update fisa_stoc set faptic = 0" + warehouse);
		// The parameters are the new value, then the stock id, then the warehouse id.
		updateStockInStatement = db.prepareStatement("update fisa_stoc set intrari = ? where id_stock = ? and id_magazie = ?");
		updateStockOutStatement = db.prepareStatement("update fisa_stoc set consum = ? where id_stock = ? and id_magazie = ?");
		updateBalanceValueStatement = db.prepareStatement("update fisa_stoc set faptic = ? where id_stock = ? and id_magazie = ?");
		// Right-hand sides use the old row values, so stoc_initial 10 with intrari 4 becomes 14
		// with intrari 0.
		processPartialStatement = db.prepareStatement("update fisa_stoc set stoc_initial = stoc_initial + intrari, intrari = 0" + warehouse);
	}

	public void insertStockRow(int stockId, int warehouseId) throws SQLException {
		// A new statement is prepared on every call.
		PreparedStatement ps = db.prepareStatement("insert into fisa_stoc(id_stock, id_magazie) values(?, ?)");
		ps.setInt(1, stockId);
		ps.setInt(2, warehouseId);
		ps.execute();
	}
}
