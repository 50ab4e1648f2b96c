package unnamed;

/**
 * Public mutable id and name pair with no checks on either.
 */
public class Section {
	public int id;
	public String name;
}
