package unnamed;

import java.sql.DriverManager;

import ro.prinezo.utils.noarch.Logger;

/**
 * Checks every minute that the database answers; logs an error when it does not.
 */
final class DbWatchdog extends Thread
{
	private final DbConfig config;

	DbWatchdog(DbConfig config)
	{
		super("DbWatchdog");
		setDaemon(true);
		this.config = config;
	}

	@Override
	public void run()
	{
		while(true)
		{
			try(java.sql.Connection c = DriverManager.getConnection(config.url, config.user, config.password))
			{
				c.createStatement().execute("select 1");
			}
			catch(Exception e)
			{
				Logger.logError(this, "Baza de date nu raspunde : " + e.getMessage());
			}
			try
			{
				Thread.sleep(60000);
			}
			catch(InterruptedException e)
			{
				return;
			}
		}
	}
}
