package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import ro.prinezo.utils.noarch.Logger;

/**
 * Settings kept in the database, table settings(name, value).
 */
public final class AppSettings
{
	private static AppSettings instance;

	public static synchronized AppSettings getInstance()
	{
		if(instance == null)
			instance = new AppSettings();
		return instance;
	}

	public String getString(String name, String defaultValue)
	{
		TransactionManager tm = TransactionManager.getInstance();
		// A transaction already open is left for the caller to commit and release; only one opened
		// here is finished here.
		boolean own = !tm.inTransaction();
		try
		{
			PreparedStatement ps = tm.getConnection().prepareStatement("select value from settings where name = ?");
			ps.setString(1, name);
			ResultSet rs = ps.executeQuery();
			// A missing row gives the default, but a row whose value is SQL NULL gives null.
			String value = rs.next() ? rs.getString(1) : defaultValue;
			if(own)
				tm.commit();
			return value;
		}
		catch(SQLException e)
		{
			Logger.logException(this, e);
			return defaultValue;
		}
		finally
		{
			if(own)
				tm.release();
		}
	}

	public String getString(String name)
	{
		return getString(name, "");
	}

	public boolean getBoolean(String name)
	{
		// Only "true", in any case, reads as true; a missing setting reads as false.
		return Boolean.parseBoolean(getString(name, "false"));
	}

	public int getInt(String name, int defaultValue)
	{
		try
		{
			// A missing row parses the default itself. Spaces are trimmed first, so " 42 " gives
			// 42.
			return Integer.parseInt(getString(name, String.valueOf(defaultValue)).trim());
		}
		catch(NumberFormatException e)
		{
			return defaultValue;
		}
	}

	public int getInt(String name)
	{
		try
		{
			return Integer.parseInt(getString(name, "0").trim());
		}
		catch(NumberFormatException e)
		{
			return 0;
		}
	}

	private void write(String sql, String name, String value)
	{
		TransactionManager tm = TransactionManager.getInstance();
		boolean own = !tm.inTransaction();
		try
		{
			PreparedStatement ps = tm.getConnection().prepareStatement(sql);
			ps.setString(1, name);
			ps.setString(2, value);
			ps.executeUpdate();
			if(own)
				tm.commit();
		}
		catch(SQLException e)
		{
			Logger.logException(this, e);
			try
			{
				if(own)
					tm.rollback();
			}
			catch(SQLException e1)
			{
				Logger.logException(this, e1);
			}
		}
		finally
		{
			if(own)
				tm.release();
		}
	}

	public void setString(String name, String value)
	{
		// Upsert on name: an existing setting has its value replaced.
		write("insert into settings (name, value) values (?, ?) on conflict (name) do update set value = excluded.value", name, value);
	}

	public void addString(String name, String value)
	{
		// Plain insert. A name that already exists fails on the key used by "on conflict (name)";
		// the error is logged and rolled back, not thrown.
		write("insert into settings (name, value) values (?, ?)", name, value);
	}
}
