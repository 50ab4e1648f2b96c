package unnamed;

/**
 * A checked exception carrying only a message, so callers must catch it or declare it.
 */
public final class StageException extends Exception {
	public StageException(String message) {
		super(message);
	}
}
