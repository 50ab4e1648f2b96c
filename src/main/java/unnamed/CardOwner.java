/*
 * Plain data for a card owner, serialized by CardOwnerAdapter.
 */
package unnamed;

public class CardOwner {
	public int id;
	public String label;
	public String ecrMapping;
	public boolean documentDePlata;
}
