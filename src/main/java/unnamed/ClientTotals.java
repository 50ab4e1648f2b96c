/*
 * Holds a client id and its total as a double.
 */
package unnamed;

public class ClientTotals {
	public int clientId;
	public double total;
}
