/*
 * Daemon singleton thread that wakes once a second and measures time since lastActivity. While a
 * client is current, it notifies listeners with code 707 and the seconds left; once timeoutSeconds
 * has passed, it clears the client and notifies code 706.
 */
package unnamed;

import java.io.CharArrayWriter;

public final class Session extends Thread {
	private static Session instance;
	public int timeoutSeconds = 60;
	public volatile long lastActivity = System.currentTimeMillis();
	public final CharArrayWriter navigator = new CharArrayWriter();

	public static synchronized Session getInstance() {
		if (instance == null) {
			instance = new Session();
			instance.setDaemon(true);
			instance.start();
		}
		return instance;
	}

	/**
	 * Sets lastActivity directly, so passing an old time makes the next check end the session.
	 */
	public void expireBefore(long time) {
		lastActivity = time;
	}

	public void run() {
		while (true) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			// Integer division truncates the elapsed time: with timeoutSeconds 60 and 45,900 ms
			// since the last activity, left is 60 - 45 = 15.
			long left = timeoutSeconds - (System.currentTimeMillis() - lastActivity) / 1000;
			if (ClientDaoHolder.getInstance().getCurrentClient() != null) {
				if (left > 0) {
					ClientDaoHolder.getInstance().notifyObjectListeners(707, (int) left);
				} else {
					ClientDaoHolder.getInstance().clearClient();
					ClientDaoHolder.getInstance().notifyObjectListeners(706, null);
				}
			}
		}
	}
}
