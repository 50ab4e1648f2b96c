/*
 * Unchecked error that DbfWriter throws for records that do not fit the table.
 */
package unnamed;

public class DbfException extends RuntimeException {
	public DbfException(String message) {
		super(message);
	}
}
