/*
 * Records the wall-clock time, in milliseconds, at which start was last called.
 */
package unnamed;

public final class ProgressTracker {
	public static long started;

	public static void start() {
		started = System.currentTimeMillis();
	}
}
