package unnamed;

public interface AllowedEntryChecker {
	/**
	 * One abstract method, so a lambda can serve as the checker.
	 */
	boolean isAllowed(ClientEntry entry);
}
