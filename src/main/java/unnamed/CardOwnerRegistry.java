package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import ro.prinezo.utils.noarch.Logger;

public final class CardOwnerRegistry {
	private static final CardOwnerRegistry instance = new CardOwnerRegistry();

	public static CardOwnerRegistry getInstance() {
		return instance;
	}

	/**
	 * A null name matches every row through "? is null", so this returns the row with the lowest
	 * id.
	 */
	public CardOwner getCurrentOwner() {
		return findByName(null);
	}

	public CardOwner findByName(String name) {
		TransactionManager tm = TransactionManager.getInstance();
		// The label match ignores case; when several rows match, the lowest id wins.
		try (PreparedStatement ps = tm.getConnection().prepareStatement("select * from tip_plata where lower(label) = lower(?) or ? is null order by id limit 1")) {
			ps.setString(1, name);
			ps.setString(2, name);
			ResultSet rs = ps.executeQuery();
			CardOwner c = null;
			if (rs.next()) {
				c = new CardOwner();
				c.id = rs.getInt("id");
				c.label = rs.getString("label");
				c.ecrMapping = rs.getString("ecr_mapping");
				c.documentDePlata = rs.getBoolean("document_de_plata");
			}
			return c;
		} catch (SQLException e) {
			Logger.logException(this, e);
			return null;
		} finally {
			// Releases the connection on every path, including the early return.
			tm.release();
		}
	}

	public CardOwner findByCode(String code) {
		TransactionManager tm = TransactionManager.getInstance();
		// Exact match on ecr_mapping; only the first row returned is used. Returns null when
		// nothing matches or on SQL error.
		try (PreparedStatement ps = tm.getConnection().prepareStatement("select * from tip_plata where ecr_mapping = ?")) {
			ps.setString(1, code);
			ResultSet rs = ps.executeQuery();
			CardOwner c = null;
			if (rs.next()) {
				c = new CardOwner();
				c.id = rs.getInt("id");
				c.label = rs.getString("label");
				c.ecrMapping = rs.getString("ecr_mapping");
				c.documentDePlata = rs.getBoolean("document_de_plata");
			}
			return c;
		} catch (SQLException e) {
			Logger.logException(this, e);
			return null;
		} finally {
			tm.release();
		}
	}
}
