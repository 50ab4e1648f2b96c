/*
 * VAT rate record whose label is its display text, for example in combo boxes.
 */
package unnamed;

public class VatRate {
	public int id;
	public double rate;
	public String label;

	public String toString() {
		return label;
	}
}
