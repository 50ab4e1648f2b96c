package unnamed;

/**
 * Public mutable fields; nothing here constrains price, weightModifier or fieldRef.
 */
public class SectionEntry {
	public int productId;
	public double price;
	public double weightModifier;
	public String fieldRef;
}
