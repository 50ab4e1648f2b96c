/*
 * Runs work off the calling thread and adds two small SQL helpers. execute(Job) starts a
 * fire-and-forget thread whose exceptions are only logged. execute(Callable) waits for the task's
 * result. When it is called on the Swing event dispatch thread, it pumps events through a
 * secondary loop instead of blocking, so the UI keeps handling events while it waits.
 * columnExpression builds a table-qualified column text with an optional alias.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;

public final class AsyncExecutor
{
	public static ResultSet executeQuery(String sql, DatabaseConnection connection) throws SQLException
	{
		return connection.connection.createStatement().executeQuery(sql);
	}

	public interface Job
	{
		void run() throws Exception;
	}

	public static void execute(Job job)
	{
		new Thread(() -> {
			try
			{
				job.run();
			}
			catch(Exception e)
			{
				ro.prinezo.utils.noarch.Logger.logException(AsyncExecutor.class.getName(), e);
			}
		}).start();
	}

	public static <T> T execute(java.util.concurrent.Callable<T> task)
	{
		java.util.concurrent.atomic.AtomicReference<T> result = new java.util.concurrent.atomic.AtomicReference<>();
		// A secondary loop is created only on the event dispatch thread; any other caller waits
		// with join instead.
		java.awt.SecondaryLoop loop = java.awt.EventQueue.isDispatchThread() ? java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop() : null;
		Thread t = new Thread(() -> {
			try
			{
				result.set(task.call());
			}
			catch(Exception e)
			{
				ro.prinezo.utils.noarch.Logger.logException(AsyncExecutor.class.getName(), e);
			}
			finally
			{
				// Exiting in finally ends the secondary loop even when the task throws; otherwise
				// enter() would never return.
				if(loop != null)
					loop.exit();
			}
		});
		t.start();
		if(loop != null)
			loop.enter();
		else
			try
			{
				t.join();
			}
			catch(InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		// Null when the task threw, or when the join was interrupted before the task stored a
		// value.
		return result.get();
	}

	public static String columnExpression(String column, String table, String alias, String suffix)
	{
		// Example: column "id", table "c", alias "cid", suffix "" gives "c.id as cid"; a null
		// alias leaves out the " as " part.
		return table + "." + column + suffix + (alias == null ? "" : " as " + alias);
	}
}
