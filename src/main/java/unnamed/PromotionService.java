package unnamed;

public final class PromotionService {
	private static PromotionService instance;

	/**
	 * Drops the singleton so that the next getInstance builds a new one.
	 */
	public static synchronized void refresh() {
		instance = null;
	}

	public static synchronized PromotionService getInstance() {
		if (instance == null) {
			instance = new PromotionService();
		}
		return instance;
	}

	public Promotion findByName(String name) {
		// The name match is case-insensitive; if several rows match, the first row returned is
		// used.
		return find("select id, nume, automat from promotii where lower(nume) = lower(?)", name);
	}

	public Promotion getPromotion(int id) {
		return find("select id, nume, automat from promotii where id = ?", id);
	}

	/**
	 * Returns null both when no row matches and when the query fails; a failure is only logged.
	 */
	private Promotion find(String sql, Object key) {
		try (java.sql.PreparedStatement ps = TransactionManager.getInstance().getConnection().prepareStatement(sql)) {
			ps.setObject(1, key);
			try (java.sql.ResultSet rs = ps.executeQuery()) {
			if (!rs.next()) {
				return null;
			}
			Promotion p = new Promotion();
			p.id = rs.getInt(1);
			p.name = rs.getString(2);
			p.automatic = rs.getBoolean(3);
			return p;
			}
		} catch (java.sql.SQLException e) {
			ro.prinezo.utils.noarch.Logger.logException(this, e);
			return null;
		}
	}
}
