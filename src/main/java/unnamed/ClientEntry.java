/*
 * Id and name pair whose equality and hash use only the id, so entries with the same id and
 * different names are equal; toString shows the name.
 */
package unnamed;

public class ClientEntry {

	public int id;
	public String name;

	public ClientEntry(int id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ClientEntry && ((ClientEntry) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public String toString() {
		return name;
	}
}
