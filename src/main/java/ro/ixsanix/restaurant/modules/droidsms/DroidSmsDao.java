/*
 * Stores outgoing SMS rows in the droid_sms table and moves them between status values for the
 * droidsms servlets. The insert and status-update statements are prepared once, from the
 * constructor, and reused on every call, so the connection they were made on must stay open for
 * the DAO's life. getPendingSms returns rows with status 1, the value the report and status
 * servlets write back when a send is not confirmed.
 */
package ro.ixsanix.restaurant.modules.droidsms;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import unnamed.SmsEntry;
import unnamed.DatabaseConnection;
import unnamed.CategoryRepository;
import unnamed.AsyncExecutor;

public class DroidSmsDao implements CategoryRepository
{

	private DatabaseConnection databaseConnection;
	private PreparedStatement insertStatement;
	private PreparedStatement updateStatusStatement;

	public DroidSmsDao(DatabaseConnection databaseConnection)
	{
		this.databaseConnection = databaseConnection;
		buildPreparedStatements();
	}

	@Override
	public void buildPreparedStatements()
	{
		// The insert sets only number and text, in that placeholder order; status and dateadded
		// are not set by it.
		insertStatement = databaseConnection.prepareStatement(
				"insert into droid_sms (number, text) values ( ?, ?)");
		updateStatusStatement = databaseConnection.prepareStatement(
				"update droid_sms set status = ? where id = ?");
	}

	public final void insertSms(String number, String text)
	{
		try
		{
			insertStatement.setString(1, number);
			insertStatement.setString(2, text);
			insertStatement.execute();
		}
		catch (SQLException sqle)
		{
			// The SQLException leaves this method unchanged even though no checked exception is
			// declared.
			throw sneakyThrow(sqle);
		}
	}

	public Vector<SmsEntry> getPendingSms(Timestamp ts) throws SQLException
	{
		String qry = "select * from droid_sms where status = 1";
		if (ts != null)
		{
			// A null ts means no date filter; otherwise the Timestamp's toString form is embedded
			// as a quoted literal.
			qry += " and dateadded > '" + ts + "'";
		}
		ResultSet rs = null;
		Vector lst = new Vector();
		rs = AsyncExecutor.executeQuery(qry, databaseConnection);
		while (rs.next())
		{
			// Columns map to SmsEntry as id to lineNumber, number to alias and text to payload.
			int id = rs.getInt("id");
			String number = rs.getString("number");
			String text = rs.getString("text");
			rs.getInt("status");
			SmsEntry sms = new SmsEntry();
			sms.lineNumber = id;
			sms.alias = number;
			sms.payload = text;
			lst.add(sms);
		}
		rs.close();

		return lst;
	}

	public final void updateStatus(int id, int newStatus) throws SQLException
	{
		updateStatusStatement.setInt(1, newStatus);
		updateStatusStatement.setInt(2, id);
		updateStatusStatement.execute();
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// Type erasure makes the cast unchecked, so the original throwable is thrown as it is and
		// the method never returns; the RuntimeException return type only lets callers write
		// throw.
		throw (T) thrown;
	}

}
