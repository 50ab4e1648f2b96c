package unnamed;

import java.lang.reflect.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import ro.prinezo.utils.noarch.Logger;

/**
 * One JDBC connection (autocommit off) with the DAOs built on it.
 */
public class DatabaseConnection
{
	public final Connection connection;
	/**
	 * DAOs built on this connection, keyed by name; TransactionManager registers them under class
	 * names.
	 */
	final Map<String, Object> daos = new HashMap<>();

	DatabaseConnection(Connection connection)
	{
		this.connection = connection;
	}

	/**
	 * Logs the error and returns null instead of throwing when the statement cannot be prepared.
	 */
	public PreparedStatement prepareStatement(String sql)
	{
		try
		{
			return connection.prepareStatement(sql);
		}
		catch(SQLException e)
		{
			Logger.logException(this, e);
			return null;
		}
	}

	/**
	 * Accepts a Collection, any array (primitive elements are boxed one by one through reflection)
	 * or a single value. A single value, null included, becomes a one-element array.
	 */
	public java.sql.Array createArray(String type, Object values) throws SQLException
	{
		Object[] items;
		if(values instanceof Collection)
			items = ((Collection<?>)values).toArray();
		else if(values != null && values.getClass().isArray())
		{
			items = new Object[Array.getLength(values)];
			for(int i = 0; i < items.length; i++)
				items[i] = Array.get(values, i);
		}
		else
			items = new Object[] { values };
		return connection.createArrayOf(type, items);
	}

	public int getLastInsertId() throws SQLException
	{
		// lastval() is the value most recently produced by a sequence in this session, so it must
		// run on the same connection, after the insert.
		try(java.sql.Statement s = connection.createStatement(); ResultSet rs = s.executeQuery("select lastval()"))
		{
			rs.next();
			return rs.getInt(1);
		}
	}

	public void commit() throws SQLException
	{
		connection.commit();
	}

	public void rollback() throws SQLException
	{
		connection.rollback();
	}

	/**
	 * Leaves the JDBC connection open and hands it back through TransactionManager.release.
	 */
	public void close()
	{
		TransactionManager.getInstance().release();
	}
}
