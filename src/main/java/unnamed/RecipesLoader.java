package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.function.Function;

/**
 * Loads the recipe lines of one product; the key must be an Integer. The left join keeps lines
 * whose stock has no unit, with unit then null. SQL errors are rethrown as IllegalStateException.
 */
final class RecipesLoader implements Function<Object, Object> {
	public Object apply(Object key) {
		Vector<Recipe> v = new Vector<>();
		try (PreparedStatement ps = TransactionManager.getInstance().getConnection().prepareStatement("select r.id_stock, s.nume, r.cantitate, u.nume from retete r join stocks s on s.id = r.id_stock left join unitati u on u.id = s.id_unitate where r.id_product = ?")) {
			ps.setInt(1, (Integer) key);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Recipe r = new Recipe();
				r.rawMaterialId = rs.getInt(1);
				r.name = rs.getString(2);
				r.amount = rs.getDouble(3);
				r.unit = rs.getString(4);
				v.add(r);
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		return v;
	}
}
