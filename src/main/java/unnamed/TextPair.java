/*
 * Plain holder of two strings, with no logic.
 */
package unnamed;

public class TextPair {
	public String first;
	public String second;
}
