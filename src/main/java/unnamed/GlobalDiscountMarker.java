/*
 * Marker object whose only behaviour is to display as SUBTOTAL.
 */
package unnamed;

public final class GlobalDiscountMarker {

	@Override
	public String toString() {
		return "SUBTOTAL";
	}
}
