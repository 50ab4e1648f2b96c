package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class TaxRegistry {
	private static final TaxRegistry instance = new TaxRegistry();

	public static TaxRegistry getInstance() {
		return instance;
	}

	/**
	 * Runs when the singleton is built as the class loads, so the database is queried at that
	 * point. Any failure leaves an empty VatRate.
	 */
	public VatRate defaultTax = loadDefaultTax();

	/**
	 * Takes the rate with the lowest id; an empty table gives a VatRate with no fields set, not
	 * null.
	 */
	private VatRate loadDefaultTax() {
		try (PreparedStatement ps = TransactionManager.getInstance().getConnection().prepareStatement("select id, valoare from tva order by id limit 1");
				ResultSet rs = ps.executeQuery()) {
			VatRate v = new VatRate();
			if (rs.next()) {
				v.id = rs.getInt(1);
				v.rate = rs.getDouble(2);
			}
			return v;
		} catch (SQLException | RuntimeException e) {
			return new VatRate();
		}
	}

	/**
	 * Sorted by rate. A stored 0.19 is labelled as the formatted 19 followed by a percent sign.
	 */
	public java.util.Vector<VatRate> getVatRates() {
		java.util.Vector<VatRate> v = new java.util.Vector<>();
		try (PreparedStatement ps = TransactionManager.getInstance().getConnection().prepareStatement("select id, valoare from tva order by valoare");
				ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				VatRate r = new VatRate();
				r.id = rs.getInt(1);
				r.rate = rs.getDouble(2);
				r.label = AppUtils.format(r.rate * 100) + "%";
				v.add(r);
			}
			return v;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		} finally {
			// Released on every path, including when a SQLException is rethrown as
			// IllegalStateException.
			TransactionManager.getInstance().release();
		}
	}

	/**
	 * An unknown id gives a VatRate with no fields set, not null.
	 */
	public VatRate getTax(int id) {
		try (PreparedStatement ps = TransactionManager.getInstance().getConnection().prepareStatement("select id, valoare from tva where id = ?")) {
			ps.setInt(1, id);
			ResultSet rs = ps.executeQuery();
			VatRate v = new VatRate();
			if (rs.next()) {
				v.id = rs.getInt(1);
				v.rate = rs.getDouble(2);
			}
			return v;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		} finally {
			TransactionManager.getInstance().release();
		}
	}

	/**
	 * Matches within 0.0001 so that binary floating-point rates still compare equal. Returns null
	 * when nothing matches, and any one of the rows when several do.
	 */
	public VatRate findByRate(double rate) {
		try (PreparedStatement ps = TransactionManager.getInstance().getConnection().prepareStatement("select id, valoare from tva where abs(valoare - ?) < 0.0001")) {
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
		} finally {
			TransactionManager.getInstance().release();
		}
	}
}
