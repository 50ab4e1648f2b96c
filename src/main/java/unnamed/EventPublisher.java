/*
 * Inserts a channel event row, holding a payload and an expiry, through the shared transaction
 * connection. Callers reach it through a lazily created singleton whose getter is synchronized.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

public final class EventPublisher {

	private static EventPublisher instance;

	public static synchronized EventPublisher instance() {
		if (instance == null) {
			instance = new EventPublisher();
		}
		return instance;
	}

	/**
	 * validUntil is in epoch milliseconds and is converted to a SQL timestamp. A SQLException
	 * reaches the caller.
	 */
	public void publish(String channel, String payload, long validUntil) throws SQLException {
		PreparedStatement ps = TransactionManager.getInstance().getConnection().prepareStatement("insert into acces_events (channel, payload, valid_until) values (?, ?, ?)");
		ps.setString(1, channel);
		ps.setString(2, payload);
		ps.setTimestamp(3, new Timestamp(validUntil));
		ps.execute();
	}
}
