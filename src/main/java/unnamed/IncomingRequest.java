/*
 * Request entry with an id, a name and a client id; it displays as its name.
 */
package unnamed;

public class IncomingRequest {

	public int id;
	public String name;
	public int clientId;

	@Override
	public String toString() {
		return name;
	}
}
