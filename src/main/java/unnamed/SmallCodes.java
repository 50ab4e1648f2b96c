/*
 * Defines two public int constants, TWO and THREE, equal to 2 and 3.
 */
package unnamed;

public final class SmallCodes
{
	public static final int TWO = 2;
	
	public static final int THREE = 3;
	
	static
	{
		// Tabloul valorilor, nefolosit.
		int[] values = {1, 2, 3};
	}
}
