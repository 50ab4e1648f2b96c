package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

import ro.prinezo.utils.noarch.Logger;

public final class UnitRegistry {
	private static final UnitRegistry instance = new UnitRegistry();

	public static UnitRegistry getInstance() {
		return instance;
	}

	/**
	 * Runs a query on the thread's connection, maps its ResultSet and releases the connection; on SQLException logs it and returns the fallback.
	 */
	private <T> T read(T fallback, SqlFunction<ResultSet, T> mapper, String sql, Object... args) {
		TransactionManager tm = TransactionManager.getInstance();
		try (java.sql.PreparedStatement ps = tm.getConnection().connection.prepareStatement(sql)) {
			// JDBC parameters are 1-based, so args[0] binds to the first placeholder.
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			// The mapper must finish before the statement closes, because closing the statement
			// also closes its ResultSet.
			return mapper.apply(ps.executeQuery());
		} catch (SQLException e) {
			Logger.logException(this, e);
			return fallback;
		} finally {
			tm.release();
		}
	}

	private static ModificationItem unit(ResultSet rs) throws SQLException {
		ModificationItem unit = new ModificationItem();
		unit.id = rs.getInt(1);
		unit.unitName = rs.getString(2);
		return unit;
	}

	public ModificationItem getUnit(String name) {
		// Finds the id by name, then loads the full row through a second, nested read on the same
		// transaction manager.
		return read(null, rs -> rs.next() ? getUnit(Integer.valueOf(rs.getInt(1))) : null, "select id from unitati where nume = ?", name);
	}

	public void addUnit(String name) {
		TransactionManager tm = TransactionManager.getInstance();
		try (java.sql.PreparedStatement ps = tm.getConnection().connection.prepareStatement("insert into unitati(nume) values(?)")) {
			ps.setString(1, name);
			ps.execute();
			tm.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		} finally {
			tm.release();
		}
	}

	public ModificationItem getUnit(Integer id) {
		// id must not be null, because intValue unboxes it.
		return read(null, rs -> rs.next() ? unit(rs) : null, "select id, nume from unitati where id = ?", id.intValue());
	}

	public java.util.Vector<ModificationItem> getUnits() {
		java.util.Vector<ModificationItem> units = new java.util.Vector<>();
		// The fallback is this same vector, so on an error the rows read before the failure are
		// still returned.
		return read(units, rs -> {
			while (rs.next()) {
				units.add(unit(rs));
			}
			return units;
		}, "select id, nume from unitati order by nume");
	}

	public void save(ModificationItem unit) {
		// id 0 marks a unit that was never saved. Only the name is inserted, so unit.id stays 0
		// afterwards.
		if (unit.id == 0) {
			addUnit(unit.unitName);
		} else {
			update("update unitati set nume = ? where id = ?", unit.unitName, unit.id);
		}
	}

	public void delete(ModificationItem unit) {
		update("delete from unitati where id = ?", unit.id);
	}

	/**
	 * Commits each statement on its own; a failure is logged and never rethrown.
	 */
	private void update(String sql, Object... args) {
		TransactionManager tm = TransactionManager.getInstance();
		try (java.sql.PreparedStatement ps = tm.getConnection().connection.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			ps.execute();
			tm.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		} finally {
			tm.release();
		}
	}
}
