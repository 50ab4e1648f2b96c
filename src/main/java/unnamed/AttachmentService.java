/*
 * Inserts a file's bytes into the files table through the shared TransactionManager connection. It
 * commits and returns the generated id, or logs an SQL failure and returns -1. The singleton is
 * created lazily under the class lock.
 */
package unnamed;

import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import ro.prinezo.utils.noarch.Logger;

public class AttachmentService {
	private static AttachmentService instance;

	public static synchronized AttachmentService getInstance() {
		if (instance == null) instance = new AttachmentService();
		return instance;
	}

	public int store(String title, String description, String path, String type, InputStream in, int length) {
		TransactionManager tm = TransactionManager.getInstance();
		try {
			// "returning id" makes the insert yield a one-row result set holding the new key,
			// which is why executeQuery is used.
			PreparedStatement ps = tm.getConnection().prepareStatement("insert into files (title, path, data) values (?, ?, ?) returning id");
			ps.setString(1, title);
			ps.setString(2, path);
			ps.setBinaryStream(3, in, length);
			ResultSet rs = ps.executeQuery();
			rs.next();
			int id = rs.getInt(1);
			tm.commit();
			return id;
		} catch (SQLException e) {
			Logger.logException(this, e);
			return -1;
		} finally {
			// Release runs on both the success path and the error path, so the connection is
			// handed back either way.
			tm.release();
		}
	}
}
