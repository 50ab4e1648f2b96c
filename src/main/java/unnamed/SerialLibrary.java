package unnamed;

/**
 * Reordering these constants changes their ordinal() and the order of values().
 */
public enum SerialLibrary {
	PURE_JAVA, RXTX, DUDE
}
