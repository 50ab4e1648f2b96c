/*
 * Tracks progress through a per-topic event log in the database. The tracking table stores the
 * last timestamp handled for each topic, and getEventsSince returns events newer than a given
 * timestamp. Each method takes the shared TransactionManager, commits on success and releases in
 * finally, so a failed statement is released without a commit.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import ro.ixsanix.restaurant.base.globalevents.GlobalEventFilters;
import ro.ixsanix.restaurant.base.globalevents.GlobalEventResultItem;
import ro.ixsanix.restaurant.base.globalevents.GlobalEventTopicEnum;

public final class GlobalEventsTracker {
	private static final GlobalEventsTracker instance = new GlobalEventsTracker();

	public static GlobalEventsTracker getInstance() {
		return instance;
	}

	public Timestamp getLastTimestamp(GlobalEventTopicEnum topic) throws SQLException {
		TransactionManager tm = TransactionManager.getInstance();
		try {
			PreparedStatement ps = tm.getConnection().prepareStatement("select last_ts from global_events_tracking where topic = ?");
			ps.setString(1, topic.name());
			ResultSet rs = ps.executeQuery();
			// A topic with no tracking row starts at timestamp 0, so every stored event for it
			// counts as new.
			Timestamp ts = rs.next() ? rs.getTimestamp(1) : new Timestamp(0);
			tm.commit();
			return ts;
		} finally {
			tm.release();
		}
	}

	public List<GlobalEventResultItem> getEventsSince(GlobalEventTopicEnum topic, Timestamp since) throws SQLException {
		TransactionManager tm = TransactionManager.getInstance();
		List<GlobalEventResultItem> items = new ArrayList<>();
		try {
			// Because the comparison is a strict >, an event whose create_at equals the saved
			// timestamp is skipped. The create_at order makes the last item the newest.
			PreparedStatement ps = tm.getConnection().prepareStatement("select filters, create_at from global_events where topic = ? and create_at > ? order by create_at");
			ps.setString(1, topic.name());
			ps.setTimestamp(2, since);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				items.add(new GlobalEventResultItem((GlobalEventFilters) AppUtils.fromJson(rs.getString(1), GlobalEventFilters.class), rs.getTimestamp(2)));
			}
			tm.commit();
			return items;
		} finally {
			tm.release();
		}
	}

	public void saveLastTimestamp(GlobalEventTopicEnum topic, Timestamp ts) throws SQLException {
		TransactionManager tm = TransactionManager.getInstance();
		try {
			// Upsert keyed on topic: the first save for a topic inserts a row, and later saves
			// overwrite its last_ts.
			PreparedStatement ps = tm.getConnection().prepareStatement("insert into global_events_tracking (topic, last_ts) values (?, ?) on conflict (topic) do update set last_ts = excluded.last_ts");
			ps.setString(1, topic.name());
			ps.setTimestamp(2, ts);
			ps.execute();
			tm.commit();
		} finally {
			tm.release();
		}
	}
}
