/*
 * Singleton module that broadcasts refresh codes.
 */
package ro.ixsanix.notifications;

import unnamed.BaseModule;

/**
 * Tells its listeners every two seconds to refresh what they show of the program's notifications.
 */
public final class NotificationLogic extends BaseModule
{
	public static final int REFRESH = 1001;
	private static NotificationLogic instance;

	public static synchronized NotificationLogic getInstance()
	{
		// The method is synchronized, so concurrent first calls still create a single instance.
		if(instance == null)
			instance = new NotificationLogic();
		return instance;
	}

	public void persFiziceRefresh()
	{
		unnamed.AppContext.getInstance().notifyListeners(42);
	}

	public void persJuridiceRefresh()
	{
		// 41 is the code PersJuridicaReport registers its reload under.
		unnamed.AppContext.getInstance().notifyListeners(41);
	}

	public void keepNotifyingListeners()
	{
		// Each call starts a new thread, so calling twice sends REFRESH twice as often.
		Thread t = new Thread(() -> {
			while(true)
			{
				// Listeners run on this background thread, not on the Swing event thread.
				notifyListeners(REFRESH);
				try
				{
					Thread.sleep(2000);
				}
				catch(InterruptedException e)
				{
					// Interrupting the thread ends the loop.
					return;
				}
			}
		}, "NotificationLogic");
		// Daemon, so this thread does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
	}
}
