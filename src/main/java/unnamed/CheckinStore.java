/*
 * Records check-ins and check-outs in acces_checkin for users and clients through the shared
 * TransactionManager connection. Nothing here commits or releases that connection, so the caller's
 * transaction handling applies. Check-out stamps now() on every open row of that user or client,
 * and its SQL errors are logged rather than thrown.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import ro.prinezo.utils.noarch.Logger;

public final class CheckinStore {

	private static CheckinStore instance;

	public static synchronized CheckinStore instance() {
		if (instance == null) {
			instance = new CheckinStore();
		}
		return instance;
	}

	/**
	 * Arguments are bound by position with setObject; JDBC parameters start at 1.
	 */
	private static PreparedStatement prepare(String sql, Object... args) throws SQLException {
		PreparedStatement ps = TransactionManager.getInstance().getConnection().prepareStatement(sql);
		for (int i = 0; i < args.length; i++) {
			ps.setObject(i + 1, args[i]);
		}
		return ps;
	}

	public void updateCheckin(int userId, String details) throws SQLException {
		prepare("insert into acces_checkin (id_user, details) values (?, ?)", userId, details).execute();
	}

	public void checkinClient(int clientId, int contractId, String details) throws SQLException {
		prepare("insert into acces_checkin (id_client, id_contract, details) values (?, ?, ?)", clientId, contractId, details).execute();
	}

	public Timestamp lastCheckin(int clientId) throws SQLException {
		ResultSet rs = prepare("select max(checkin) from acces_checkin where id_client = ?", clientId).executeQuery();
		// max() over no rows still yields one row holding SQL NULL, so a client without check-ins
		// gets null through getTimestamp.
		return rs.next() ? rs.getTimestamp(1) : null;
	}

	public void checkOut(int userId) {
		close("id_user", userId);
	}

	public void checkOutClient(int clientId) {
		close("id_client", clientId);
	}

	private void close(String column, int id) {
		try {
			// Only the two fixed column names from checkOut and checkOutClient reach this text;
			// "checkout is null" limits the update to open rows, and several open rows are closed
			// together.
			prepare("update acces_checkin set checkout = now() where " + column + " = ? and checkout is null", id).execute();
		} catch (SQLException e) {
			Logger.logException(this, e);
		}
	}
}
