/*
 * Plain holder of an area's numeric id and name.
 */
package unnamed;

public class Area {
	public int id;
	public String name;
}
