/*
 * Hands out ids from a counter kept in application settings: nextId returns the stored value plus
 * one and, when asked, saves it back.
 */
package unnamed;

public class IdSequence {
	private static IdSequence instance;

	public static synchronized IdSequence getInstance() {
		if (instance == null) instance = new IdSequence();
		return instance;
	}

	public synchronized int nextId(String key, String name, boolean save) {
		// If the stored value is 41, this returns 42 and, with save on, stores "42".
		int next = AppSettings.getInstance().getInt(key) + 1;
		if (save) commitId(key, name, true, next);
		return next;
	}

	public int nextId(String key, String name) {
		return nextId(key, name, true);
	}

	public synchronized void commitId(String key, String name, boolean save, int id) {
		if (save) AppSettings.getInstance().setString(key, String.valueOf(id));
	}
}
