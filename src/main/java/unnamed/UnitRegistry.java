package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

import ro.prinezo.utils.noarch.Logger;

public final class UnitRegistry {
	private static final UnitRegistry instance = new UnitRegistry();

	public static UnitRegistry getInstance() {
		return instance;
	}

	public ModificationItem getUnit(String name) {
		TransactionManager tm = TransactionManager.getInstance();
		try {
			java.sql.PreparedStatement ps = tm.getConnection().connection.prepareStatement("select id from unitati where nume = ?");
			ps.setString(1, name);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? getUnit(Integer.valueOf(rs.getInt(1))) : null;
		} catch (SQLException e) {
			Logger.logException(this, e);
			return null;
		} finally {
			tm.release();
		}
	}

	public void addUnit(String name) {
		TransactionManager tm = TransactionManager.getInstance();
		try {
			java.sql.PreparedStatement ps = tm.getConnection().connection.prepareStatement("insert into unitati(nume) values(?)");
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
		TransactionManager tm = TransactionManager.getInstance();
		try {
			java.sql.PreparedStatement ps = tm.getConnection().connection.prepareStatement("select id, nume from unitati where id = ?");
			ps.setInt(1, id);
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			ModificationItem unit = new ModificationItem();
			unit.id = rs.getInt(1);
			unit.unitName = rs.getString(2);
			return unit;
		} catch (SQLException e) {
			Logger.logException(this, e);
			return null;
		} finally {
			tm.release();
		}
	}

	public java.util.Vector<ModificationItem> getUnits() {
		java.util.Vector<ModificationItem> units = new java.util.Vector<>();
		TransactionManager tm = TransactionManager.getInstance();
		try {
			ResultSet rs = tm.getConnection().connection.prepareStatement("select id, nume from unitati order by nume").executeQuery();
			while (rs.next()) {
				ModificationItem unit = new ModificationItem();
				unit.id = rs.getInt(1);
				unit.unitName = rs.getString(2);
				units.add(unit);
			}
		} catch (SQLException e) {
			Logger.logException(this, e);
		} finally {
			tm.release();
		}
		return units;
	}

	public void save(ModificationItem unit) {
		if (unit.id == 0) {
			addUnit(unit.unitName);
		} else {
			update("update unitati set nume = ? where id = ?", unit.unitName, unit.id);
		}
	}

	public void delete(ModificationItem unit) {
		update("delete from unitati where id = ?", unit.id);
	}

	private void update(String sql, Object... args) {
		TransactionManager tm = TransactionManager.getInstance();
		try {
			java.sql.PreparedStatement ps = tm.getConnection().connection.prepareStatement(sql);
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
