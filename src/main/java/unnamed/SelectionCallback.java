package unnamed;

/**
 * A single method with no arguments, so a lambda can implement it.
 */
public interface SelectionCallback {
	void onSelect();
}
