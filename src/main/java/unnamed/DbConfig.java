/*
 * Holds the JDBC URL, user and password of the database, and keeps the most recently built config
 * as a shared instance.
 */
package unnamed;

import ro.ixsanix.utils.db.DbCredentialsBean;

/**
 * Where the PostgreSQL database is: from the db_credentials file or from -host/-port/-dbName (user/password dever).
 */
public final class DbConfig
{
	private static DbConfig instance;
	static int majorVersion;

	public final String url;
	public final String user;
	public final String password;
	public final boolean daemon;

	private DbConfig(String host, int port, String dbName, String user, String password, boolean daemon)
	{
		this.url = "jdbc:postgresql://" + (host == null ? "127.0.0.1" : host) + ":" + port + "/" + dbName;
		this.user = user;
		this.password = password;
		this.daemon = daemon;
		// Each construction replaces the shared instance, so getInstance returns the last one
		// built, or null before any is built.
		instance = this;
	}

	public static DbConfig create(int port, String host, String dbName, boolean daemon)
	{
		return new DbConfig(host, port, dbName, "dever", "dever", daemon);
	}

	public static DbConfig fromCredentials(DbCredentialsBean bean, boolean daemon)
	{
		return new DbConfig(bean.host, bean.port, bean.dbName, bean.user, bean.password, daemon);
	}

	public static DbConfig getInstance()
	{
		return instance;
	}

	public static int getMajorVersion()
	{
		return majorVersion;
	}
}
