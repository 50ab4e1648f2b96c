/*
 * Pairs a message level with its text, rendered as "level : text".
 */
package unnamed;

public final class ExportMessage {
	public final MessageLevel level;
	public final String text;

	public ExportMessage(MessageLevel level, String text) {
		this.level = level;
		this.text = text;
	}

	public String toString() {
		return level + " : " + text;
	}
}
