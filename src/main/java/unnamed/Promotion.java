/*
 * Plain promotion record holding an id, a name and an automatic flag.
 */
package unnamed;

public class Promotion {
	public int id;
	public String name;
	public boolean automatic;

	public String getName() {
		return name;
	}
}
