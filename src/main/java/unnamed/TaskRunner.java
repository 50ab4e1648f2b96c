/*
 * Runs a task and logs any Exception instead of passing it on; run and runSafely behave the same.
 * Errors still propagate.
 */
package unnamed;

import ro.prinezo.utils.noarch.Logger;

final class TaskRunner {
	interface Task {
		void run() throws Exception;
	}

	static void run(Task task) {
		runSafely(task);
	}

	static void runSafely(Task task) {
		try {
			task.run();
		} catch (Exception e) {
			Logger.logException(TaskRunner.class, e);
		}
	}
}
