/*
 * Shared singleton that records a message text once and can run an action described by a
 * pipe-separated string.
 */
package unnamed;

import ro.prinezo.utils.noarch.Logger;

public final class NotificationManager {
	private static final NotificationManager instance = new NotificationManager();

	public static NotificationManager getInstance() {
		return instance;
	}

	public void send(MessageLevel level, String text, String action, Boolean runAction, String key) {
		// Each distinct text is kept once in the startup message list; repeats are skipped.
		if (!AppBootstrap.startupMessages.contains(text)) {
			AppBootstrap.startupMessages.add(text);
		}
		// An action such as "singleton|some.Class|method" splits into kind, class name and method
		// name.
		String[] a = action.split("\\|");
		if (runAction && a[0].equals("singleton")) {
			try {
				// Takes the class's static getInstance result, then calls the named no-argument
				// method on it; reflection failures are only logged.
				Object target = Class.forName(a[1]).getMethod("getInstance").invoke(null);
				target.getClass().getMethod(a[2]).invoke(target);
			} catch (ReflectiveOperationException e) {
				Logger.logException(this, e);
			}
		}
	}
}
