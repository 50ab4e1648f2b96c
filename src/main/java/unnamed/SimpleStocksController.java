/*
 * Singleton that runs simple stock operations on the shared TransactionManager connection. It
 * imports initial stock from XML into fisa_stoc, closes a stock period, saves invoice lines as
 * sales through RestLogic, and loads stock rows per warehouse. The database methods here release
 * the connection in finally, and a warehouse id of -1 selects every warehouse in the SQL filters.
 */
package unnamed;

import java.sql.SQLException;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.simplestocks.db.SimpleStocksDao;
import ro.prinezo.utils.noarch.Logger;

public class SimpleStocksController {
	private static SimpleStocksController instance;
	public final TransactionManager transaction = TransactionManager.getInstance();

	public static synchronized SimpleStocksController getInstance() {
		if (instance == null) {
			instance = new SimpleStocksController();
		}
		return instance;
	}

	/**
	 * Repeats the lookup until a DAO exists for the current connection, registering it by class
	 * name each time the lookup returns null.
	 */
	public final synchronized SimpleStocksDao getDao() {
		DatabaseConnection c = transaction.getConnection();
		SimpleStocksDao dao;
		while ((dao = (SimpleStocksDao) transaction.getDao(SimpleStocksDao.class, c)) == null) {
			transaction.register(SimpleStocksDao.class.getName(), c);
		}
		return dao;
	}

	/**
	 * Binds the arguments in order to the 1-based ? placeholders and executes the statement; the
	 * connection stays with the transaction manager.
	 */
	private void execute(String sql, Object... args) throws SQLException {
		java.sql.PreparedStatement ps = transaction.getConnection().prepareStatement(sql);
		for (int i = 0; i < args.length; i++) {
			ps.setObject(i + 1, args[i]);
		}
		ps.execute();
	}

	public final boolean importStock(String fileName, int warehouseId, String column) {
		// A null column name leaves nothing to read, so the import returns false before touching
		// the database.
		if (column == null) {
			return false;
		}
		try {
			// Called only so the DAO is registered on this connection before parsing starts; the
			// returned DAO is not used.
			getDao();
			AppUtils.parseXml(new DefaultHandler() {
				public void startElement(String uri, String localName, String qname, Attributes attributes) {
					// Only stock elements that carry the chosen column attribute are imported; all
					// other elements are skipped.
					if (qname.equalsIgnoreCase("stock") && attributes.getValue(column) != null) {
						try {
							int stockId = Integer.parseInt(attributes.getValue("id"));
							double quantity = StringUtils.parseDouble(attributes.getValue(column));
							// First creates a fisa_stoc row for the stock in its own warehouse if
							// none exists, so the update below has a row to set. warehouseId is
							// bound twice because the query tests it both for equality and against
							// -1.
							execute("insert into fisa_stoc(id_stock, id_magazie) select id, id_magazie from stocks s where id = ? and (id_magazie = ? or ? = -1)"
									+ " and not exists (select 1 from fisa_stoc f where f.id_stock = s.id and f.id_magazie = s.id_magazie)", stockId, warehouseId, warehouseId);
							execute("update fisa_stoc set stoc_initial = ? where id_stock = ? and (id_magazie = ? or ? = -1)", quantity, stockId, warehouseId, warehouseId);
						} catch (SQLException e) {
							// SAX callbacks cannot throw SQLException, so it is wrapped here; the
							// outer catch then logs it and returns false.
							throw new IllegalStateException(e);
						}
					}
				}
			}, fileName);
			// A single commit covers the whole file, after every element has been processed.
			transaction.commit();
			return true;
		} catch (Exception e) {
			Logger.logException(this, e);
			return false;
		} finally {
			transaction.release();
		}
	}

	public final void saveInvoiceLines(java.util.Vector items, java.sql.Timestamp date, String document) throws SQLException {
		for (Object item : items) {
			ro.ixsanix.utils.facturi.FacturaItemView line = (ro.ixsanix.utils.facturi.FacturaItemView) item;
			// Each invoice item is saved as a separate sale with its own warehouse and quantity
			// and a map from its product id to the line; the other arguments are fixed values.
			RestLogic.getInstance().saveSale(null, date, line.getIdMagazie(), document, true, line.getCantitate(), true, false, java.util.Map.of(line.getIdProduct(), line));
		}
	}

	public final void processStockSheet() {
		try {
			getDao();
			// Closes the period: a nonzero faptic becomes the new stoc_initial, otherwise
			// stoc_initial plus intrari minus consum is used, and then the three counters reset to
			// 0. For example, 10 + 5 - 3 with faptic 0 gives 12, while faptic 8 gives 8.
			execute("update fisa_stoc set stoc_initial = case when faptic <> 0 then faptic else stoc_initial + intrari - consum end, intrari = 0, consum = 0, faptic = 0");
			transaction.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		} finally {
			transaction.release();
		}
	}
	public final java.util.Vector<StockRow> getStockRows(int warehouseId) {
		java.util.Vector<StockRow> v = new java.util.Vector<>();
		try {
			// The left join keeps stocks that have no fisa_stoc row, and coalesce turns their
			// missing values into 0.
			java.sql.PreparedStatement ps = transaction.getConnection().prepareStatement("select s.id, s.nume, s.id_magazie, coalesce(s.sell_price, 0) pret,"
					+ " coalesce(f.stoc_initial, 0) stoc_initial, coalesce(f.intrari, 0) intrari, coalesce(f.consum, 0) consum, coalesce(f.faptic, 0) faptic"
					+ " from stocks s left join fisa_stoc f on f.id_stock = s.id and f.id_magazie = s.id_magazie where (s.id_magazie = ? or ? = -1) order by s.nume");
			ps.setInt(1, warehouseId);
			ps.setInt(2, warehouseId);
			java.sql.ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				StockRow row = new StockRow();
				row.stockId = rs.getInt("id");
				row.code = String.valueOf(row.stockId);
				row.label = rs.getString("nume");
				// rowId and warehouseId both take id_magazie.
				row.rowId = rs.getInt("id_magazie");
				row.warehouseId = row.rowId;
				row.price = rs.getDouble("pret");
				row.quantity = rs.getDouble("stoc_initial");
				row.stockIn = rs.getDouble("intrari");
				row.stockOut = rs.getDouble("consum");
				row.balanceValue = rs.getDouble("faptic");
				// refresh runs only after every field of the row has been filled.
				row.refresh();
				v.add(row);
			}
		} catch (SQLException e) {
			// On an SQL error the exception is logged and the rows read so far are returned.
			Logger.logException(this, e);
		} finally {
			transaction.release();
		}
		return v;
	}
}
