/*
 * open creates the single instance with one first connection and records the database major
 * version from it. Until open runs, getInstance returns null. Connections have auto-commit off, so
 * a thread's work stays in one transaction until commit. release rolls back whatever was not
 * committed before it pools the connection for the next thread.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.LinkedList;

import ro.prinezo.utils.noarch.Logger;

/**
 * Pool of at most maxConnections connections; each thread works on its own one between getConnection and release.
 */
public final class TransactionManager
{
	/**
	 * Read each time a new connection is considered, so a change applies to later requests.
	 */
	public static int maxConnections = 10;
	private static TransactionManager instance;

	private final DbConfig config;
	private final ThreadLocal<DatabaseConnection> current = new ThreadLocal<>();
	private final LinkedList<DatabaseConnection> idle = new LinkedList<>();
	/**
	 * Counts connections created and not yet dropped, whether idle or lent out.
	 */
	private int opened;

	private TransactionManager(DbConfig config)
	{
		this.config = config;
	}

	public static void open() throws SQLException
	{
		// A second call keeps the existing instance and opens nothing.
		if(instance != null)
			return;
		instance = new TransactionManager(DbConfig.getInstance());
		DatabaseConnection c = instance.connect();
		DbConfig.majorVersion = c.connection.getMetaData().getDatabaseMajorVersion();
		instance.idle.add(c);
		instance.opened = 1;
	}

	public static TransactionManager getInstance()
	{
		return instance;
	}

	private DatabaseConnection connect() throws SQLException
	{
		DatabaseConnection c = new DatabaseConnection(DriverManager.getConnection(config.url, config.user, config.password));
		c.connection.setAutoCommit(false);
		return c;
	}

	public boolean inTransaction()
	{
		return current.get() != null;
	}

	public synchronized DatabaseConnection getConnection()
	{
		// A thread that already holds a connection gets the same one back, so its DAO calls,
		// commit and rollback all share one transaction.
		DatabaseConnection c = current.get();
		try
		{
			// The loop reuses an idle connection first, opens a new one while under
			// maxConnections, and otherwise waits for notifyAll from release. Each candidate must
			// answer isValid within 5 seconds. A dead one is dropped and its slot freed, and the
			// loop tries again.
			while(c == null)
			{
				if(!idle.isEmpty())
					c = idle.removeFirst();
				else if(opened < maxConnections)
				{
					c = connect();
					opened++;
				}
				else
					wait();
				if(c != null && !c.connection.isValid(5))
				{
					opened--;
					c = null;
				}
			}
		}
		catch(SQLException | InterruptedException e)
		{
			// A connection failure or an interrupted wait surfaces as an unchecked
			// IllegalStateException.
			throw new IllegalStateException("Nu ma pot conecta la baza de date", e);
		}
		current.set(c);
		return c;
	}

	public void commit() throws SQLException
	{
		// On a thread holding no connection, commit first takes one from the pool, and the thread
		// keeps it until release.
		getConnection().commit();
	}

	public void rollback() throws SQLException
	{
		getConnection().rollback();
	}

	/**
	 * Ends the thread's transaction (rolls back what was not committed) and gives its connection back to the pool.
	 */
	public synchronized void release()
	{
		DatabaseConnection c = current.get();
		if(c == null)
			return;
		current.remove();
		try
		{
			// Rolling back before pooling hands the next borrower a clean connection. If the
			// rollback fails, the connection is not pooled and its slot is freed.
			c.connection.rollback();
			idle.add(c);
		}
		catch(SQLException e)
		{
			Logger.logException(this, e);
			opened--;
		}
		// Wakes threads waiting in getConnection for a free connection or slot.
		notifyAll();
	}

	public Object getDao(Class<?> type, DatabaseConnection c)
	{
		// Gives null for a class not registered on this connection.
		return c.daos.get(type.getName());
	}

	/**
	 * Builds the DAO class on the connection (its constructor takes the DatabaseConnection).
	 */
	public void register(String className, DatabaseConnection c)
	{
		try
		{
			// The class needs a constructor taking one DatabaseConnection. setAccessible also lets
			// this reach non-public constructors, such as UserDao's package-private one.
			Constructor<?> ctor = Class.forName(className).getDeclaredConstructor(DatabaseConnection.class);
			ctor.setAccessible(true);
			c.daos.put(className, ctor.newInstance(c));
		}
		catch(ReflectiveOperationException e)
		{
			throw new IllegalStateException(className, e);
		}
	}
}
