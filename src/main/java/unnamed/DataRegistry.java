package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.prinezo.utils.noarch.Logger;

public class DataRegistry {
	private static DataRegistry instance;

	public static synchronized DataRegistry getInstance() {
		if (instance == null) instance = new DataRegistry();
		return instance;
	}

	public synchronized Object get(String type, Object key) {
		TransactionManager tm = TransactionManager.getInstance();
		try {
			Object value = load(tm, type, key);
			tm.commit();
			return value;
		} catch (SQLException e) {
			Logger.logException(this, e);
			return null;
		} finally {
			tm.release();
		}
	}

	private Object load(TransactionManager tm, String type, Object key) throws SQLException {
		switch (type) {
		case EntityType.COUNTRY: {
			PreparedStatement ps = tm.getConnection().prepareStatement("select name from countries where id = ?");
			ps.setInt(1, (Integer) key);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
		case EntityType.TVA_PAYER_GROUPS: {
			PreparedStatement ps = tm.getConnection().prepareStatement("select distinct id_client from clienti_grupuri where id_grup::text = any(string_to_array((select value from settings where name = ?), ','))");
			ps.setString(1, (String) key);
			ResultSet rs = ps.executeQuery();
			Vector<ClientPersJuridica> clients = new Vector<>();
			while (rs.next()) {
				ClientPersJuridica c = new ClientPersJuridica();
				c.setId(rs.getInt(1));
				clients.add(c);
			}
			return clients;
		}
		case EntityType.VALUTE:
			return ValuteDao.getInstance().loadById((Integer) key);
		default:
			throw new IllegalArgumentException(type);
		}
	}
}
