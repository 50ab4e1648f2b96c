/*
 * Sorts food products by their "RO" name, ignoring case. A missing name becomes the text "null"
 * through String.valueOf and sorts as that text.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.restaurant.modules.devertopcatalogsync.FoodProductBean;

final class ProductOrderComparator implements Comparator<FoodProductBean> {
	public int compare(FoodProductBean a, FoodProductBean b) {
		return String.valueOf(a.getName().get("RO")).compareToIgnoreCase(String.valueOf(b.getName().get("RO")));
	}
}
