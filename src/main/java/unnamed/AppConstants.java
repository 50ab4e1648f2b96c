package unnamed;

public final class AppConstants {

	/**
	 * Status of unsent messages; getMessages selects only rows with this value.
	 */
	public static final int SMS_NEW = 1;
}
