/*
 * Loads single entities by a type name and a key, from the database or through other registries
 * and loader functions. get runs each lookup inside the shared TransactionManager: it loads,
 * commits, and releases in every case, holding the instance lock so that lookups run one at a
 * time. load handles built-in types in a switch and falls back to functions added with register.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.prinezo.utils.noarch.Logger;

public class DataRegistry {
	private static DataRegistry instance;
	/**
	 * Loaders keyed by type name; registering the same name again replaces the earlier function.
	 */
	private final java.util.Map<String, java.util.function.Function<Object, Object>> loaders = new java.util.HashMap<>();

	public DataRegistry register(String type, java.util.function.Function<Object, Object> loader) {
		loaders.put(type, loader);
		return this;
	}

	public static synchronized DataRegistry getInstance() {
		if (instance == null) instance = new DataRegistry();
		return instance;
	}

	/**
	 * An SQLException is logged and gives null, so null means either not found or failed. An
	 * unknown type's IllegalArgumentException is not caught, but the release still runs.
	 */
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

	/**
	 * Binds the key, cast to Integer, to the single parameter of sql.
	 */
	private static ResultSet query(TransactionManager tm, String sql, Object key) throws SQLException {
		PreparedStatement ps = tm.getConnection().prepareStatement(sql);
		ps.setInt(1, (Integer) key);
		return ps.executeQuery();
	}

	/**
	 * Built-in cases are matched first, so a loader registered under a built-in type name is never
	 * reached.
	 */
	private Object load(TransactionManager tm, String type, Object key) throws SQLException {
		switch (type) {
		case EntityType.COUNTRY: {
			PreparedStatement ps = tm.getConnection().prepareStatement("select name from countries where id = ?");
			ps.setInt(1, (Integer) key);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
		case EntityType.TVA_PAYER_GROUPS: {
			// Here the key is a settings name whose value lists group ids separated by commas;
			// with the value 3,7 it returns each client in group 3 or 7 once. Each client has only
			// its id set, and when nothing matches the result is an empty Vector.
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
		case EntityType.CATEGORY: {
			ResultSet rs = query(tm, "select s.id, s.label, s.cod, c.analitic, c.analitic_tva from subcategories s left join categories c on c.id = s.id_category where s.id = ?", key);
			// The left join keeps a subcategory whose category is missing; the last two values are
			// then null.
			return rs.next() ? new Category2(rs.getInt(1), rs.getString(2), rs.getInt(3), rs.getString(4), rs.getString(5)) : null;
		}
		case EntityType.ARTICLE_TYPE: {
			ResultSet rs = query(tm, "select cod, tip_stoc, cont_debit, cont_credit from tipuri_articole where id = ?", key);
			if (!rs.next()) return null;
			ArticleType at = new ArticleType();
			at.code = rs.getString(1);
			// valueOf throws when the stored text is not a constant of the enum.
			at.stockType = ro.ixsanix.stocks.TIP_STOCK_DEVER.valueOf(rs.getString(2));
			at.debitAccount = rs.getString(3);
			at.creditAccount = rs.getString(4);
			return at;
		}
		case EntityType.UNIT: {
			ResultSet rs = query(tm, "select id, nume from unitati where id = ?", key);
			if (!rs.next()) return null;
			ModificationItem u = new ModificationItem();
			u.id = rs.getInt(1);
			u.unitName = rs.getString(2);
			return u;
		}
		case EntityType.WAREHOUSE: {
			ResultSet rs = query(tm, "select id, nume, cod, adresa, cif, oras from magazii where id = ?", key);
			if (!rs.next()) return null;
			Warehouse w = new Warehouse();
			w.warehouseId = rs.getInt(1);
			w.name = rs.getString(2);
			w.code = rs.getString(3);
			w.address = rs.getString(4);
			w.fiscalCode = rs.getString(5);
			w.cityName = rs.getString(6);
			return w;
		}
		case EntityType.PERSON_FISCAL_CODE:
			return ClientManager.getInstance().getPersonCnp((ro.ixsanix.clienti.ClientPersFizica) key);
		case EntityType.VAT_RATE:
			return TaxRegistry.getInstance().getTax((Integer) key);
		case EntityType.VALUTE:
			return ValuteDao.getInstance().loadById((Integer) key);
		default:
			if (loaders.containsKey(type)) return loaders.get(type).apply(key);
			throw new IllegalArgumentException(type);
		}
	}
}
