/*
 * A named group whose code is its id as text, so id 7 gets code "7". It displays as its name.
 */
package unnamed;

public class Group {

	public int id;
	public String name;
	public String code;

	public Group(int id, String name) {
		this.id = id;
		this.name = name;
		this.code = String.valueOf(id);
	}

	@Override
	public String toString() {
		return name;
	}
}
