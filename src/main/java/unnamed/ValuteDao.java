/*
 * Single shared access object for ValuteRecord rows. It runs ValuteImpl prepared statements on the
 * current connection of the shared TransactionManager. Most public methods commit in a finally
 * block, roll back on SQLException where they write, and always release the connection, so callers
 * do no transaction handling. The stock lookup uses the stock's own valute id if there is one,
 * else the product category's.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.valute.ValuteImpl;
import ro.prinezo.utils.noarch.Logger;

public final class ValuteDao extends BaseModule {
	/**
	 * Created on the first getInstance call; the public constructor still lets other code build
	 * extra instances that share the same TransactionManager.
	 */
	private static ValuteDao instance;

	TransactionManager connections;

	public static synchronized ValuteDao getInstance() {
		if (instance == null) {
			instance = new ValuteDao();
		}
		return instance;
	}

	/**
	 * Asks the manager for a ValuteImpl bound to the current connection; when none exists, it
	 * registers the class by name and asks again until one is returned.
	 */
	final synchronized ValuteImpl getValuteImpl() {
		DatabaseConnection dbConn = connections.getConnection();
		ValuteImpl valuteImpl = null;
		while (valuteImpl == null) {
			if ((valuteImpl = (ValuteImpl) connections.getDao(ValuteImpl.class, dbConn)) == null) {
				connections.register(ValuteImpl.class.getName(), dbConn);
			}
		}
		return valuteImpl;
	}

	public ValuteDao() {
		connections = TransactionManager.getInstance();
	}

	public final Vector<ValuteRecord> findAll() {
		Vector de_rulat;
		try {
			ValuteImpl valuteImpl = getValuteImpl();
			de_rulat = new Vector<>();
			ResultSet result_set = valuteImpl.selectAllStatement.executeQuery();
			while (result_set.next()) {
				de_rulat.add(ValuteImpl.fromResultSet(result_set));
			}
		} catch (SQLException e) {
			Logger.logException(this, e);
			de_rulat = new Vector();
		} finally {
			try {
				connections.commit();
			} catch (SQLException e) {
				Logger.logException(this, e);
			}
			connections.release();
		}
		return de_rulat;
	}

	public final ValuteRecord findById(int id) {
		try {
			// Served from the DataRegistry cache under EntityType.VALUTE, not by a query here;
			// commit and release still run afterwards.
			return (ValuteRecord) DataRegistry.getInstance().get(EntityType.VALUTE, id);
		} finally {
			try {
				connections.commit();
			} catch (SQLException e) {
				Logger.logException(this, e);
			}
			connections.release();
		}
	}

	/**
	 * Does no commit or release itself; findForStock calls it through resolveForStock and then
	 * commits and releases.
	 */
	public final ValuteRecord loadById(int id) {
		return getValuteImpl().findById(id);
	}

	public final ValuteRecord findForStock(int id) {
		try {
			return resolveForStock(id);
		} catch (SQLException e) {
			Logger.logException(this, e);
			return null;
		} finally {
			try {
				connections.commit();
			} catch (SQLException e) {
				Logger.logException(this, e);
			}
			connections.release();
		}
	}

	/**
	 * Example: if StockLogic finds a valute id for the product's stock, that record is loaded; if
	 * it returns NO_ID (-1), the id comes from the product's category idValuta.
	 */
	public final ValuteRecord resolveForStock(int id) throws SQLException {
		int stock_id;
		stock_id = StockLogic.getInstance().findStockId(id);
		Integer id_valute;
		// The Integer is unboxed to compare with the int NO_ID, so a null from findValuteId throws
		// NullPointerException.
		if ((id_valute = StockLogic.getInstance().findValuteId(stock_id)) == ValuteRecord.NO_ID) {
			Integer id_pos_pf;
			id_pos_pf = ProductCatalog.getInstance().getProduct(id).getIdCategorie();
			id_valute = ProductCatalog.getInstance().getCategory(id_pos_pf).idValuta;
		}
		return loadById(id_valute);
	}

	public final void save(ValuteRecord valute) {
		try {
			ValuteImpl impl = getValuteImpl();
			// Parameters are bound in statement order: name, enabled as 1 or 0, amount, then id
			// last.
			impl.updateStatement.setString(1, valute.name);
			impl.updateStatement.setInt(2, valute.enabled ? 1 : 0);
			impl.updateStatement.setDouble(3, valute.amount);
			impl.updateStatement.setInt(4, valute.id);
			impl.updateStatement.executeUpdate();
			// ProductCatalog listeners get code 456 after the update runs but before the commit.
			ProductCatalog.getInstance().notifyListeners(456);
			try {
				connections.commit();
			} catch (SQLException e) {
				Logger.logException(this, e);
			}
		} catch (SQLException e) {
			Logger.logException(this, e);
			try {
				connections.rollback();
			} catch (SQLException e1) {
				Logger.logException(this, e1);
			}
			// A failed save also shows a warning dialog to the user; the connection is still
			// released in finally.
			DialogUtils.showWarning(AccesLogMessages.frame, "Eroare la salvare !", UiStrings.nuPotContinua);
		} finally {
			connections.release();
		}
	}

	public final void deleteAll(Vector<ValuteRecord> valutes) {
		try {
			// A failing delete ends the loop and rolls back; the finally block then commits and
			// releases whether or not a delete failed.
			for (ValuteRecord valuteBean : valutes) {
				ValuteImpl valuteImpl = getValuteImpl();
				valuteImpl.deleteStatement.setInt(1, valuteBean.id);
				valuteImpl.deleteStatement.execute();
			}
		} catch (SQLException e) {
			Logger.logException(this, e);
			try {
				connections.rollback();
			} catch (SQLException e1) {
				Logger.logException(this, e1);
			}
		} finally {
			try {
				connections.commit();
			} catch (SQLException e) {
				Logger.logException(this, e);
			}
			connections.release();
		}
	}

	public final ValuteRecord findFirst() {
		try {
			// Returns only the first row of the query, or null when there are no rows or the query
			// fails.
			ResultSet result_set = getValuteImpl().selectFirstStatement.executeQuery();
			if (result_set.next()) {
				ValuteRecord record = ValuteImpl.fromResultSet(result_set);
				return record;
			} else {
				return null;
			}
		} catch (SQLException e) {
			Logger.logException(this, e);
			return null;
		} finally {
			try {
				connections.commit();
			} catch (SQLException e) {
				Logger.logException(this, e);
			}
			connections.release();
		}
	}
}
