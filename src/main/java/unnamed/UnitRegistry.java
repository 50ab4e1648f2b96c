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
}
