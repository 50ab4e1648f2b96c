package unnamed;

/**
 * One abstract method, so a lambda can serve as the callback.
 */
public interface ActionCallback {
	void okPressed();
}
