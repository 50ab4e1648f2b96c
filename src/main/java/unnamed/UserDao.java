/*
 * Prepares, on the given connection, a statement that deletes every user_log row.
 */
package unnamed;

import java.sql.PreparedStatement;

public final class UserDao {

	public PreparedStatement clearLog;

	UserDao(DatabaseConnection c) {
		clearLog = c.prepareStatement("delete from user_log");
	}
}
