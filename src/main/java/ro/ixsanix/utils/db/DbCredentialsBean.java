package ro.ixsanix.utils.db;

/**
 * Plain holder for database connection settings; the fields are public and nothing here checks or
 * defaults them.
 */
public class DbCredentialsBean
{
	public String host;
	public int port;
	public String dbName;
	public String user;
	public String password;
}
