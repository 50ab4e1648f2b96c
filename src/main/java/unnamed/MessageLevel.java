/*
 * Message levels whose severity values 0, 1 and 2 rise from INFO to ERROR.
 */
package unnamed;

public enum MessageLevel {
	INFO(0), WARN(1), ERROR(2);

	public final int severity;

	MessageLevel(int severity) {
		this.severity = severity;
	}
}
