package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class TaxRegistry {
	private static final TaxRegistry instance = new TaxRegistry();

	public static TaxRegistry getInstance() {
		return instance;
	}

	public VatRate findByRate(double rate) {
		try {
			PreparedStatement ps = TransactionManager.getInstance().getConnection().prepareStatement("select id, valoare from tva where abs(valoare - ?) < 0.0001");
			ps.setDouble(1, rate);
			ResultSet rs = ps.executeQuery();
			VatRate v = null;
			if (rs.next()) {
				v = new VatRate();
				v.id = rs.getInt(1);
				v.rate = rs.getDouble(2);
			}
			return v;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
