/*
 * Print options; the number of copies defaults to 1.
 */
package unnamed;

public class PrintSettings {
	public int copies = 1;
}
