/*
 * Immutable pair of a record id and a NIR number, both fixed at construction.
 */
package ro.ixsanix.contabilitate;

public class Nir {
	private final int id;
	private final int numarNir;

	public Nir(int id, int numarNir) {
		this.id = id;
		this.numarNir = numarNir;
	}

	public int getId() {
		return id;
	}

	public int getNumarNir() {
		return numarNir;
	}
}
