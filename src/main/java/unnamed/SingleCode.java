package unnamed;

public final class SingleCode
{
	/**
	 * A constant variable is copied into classes that read it, so changing it requires recompiling
	 * them.
	 */
	public static final int ONE = 1;
	
	static
	{
		// Tabloul valorilor, nefolosit.
		int[] values = {1, 2};
	}
}
