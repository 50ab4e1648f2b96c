/*
 * Sorts FoodCategoryBean by ascending nrOrdine; Integer.compare avoids the overflow that
 * subtracting the two values could cause.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.restaurant.modules.devertopcatalogsync.FoodCategoryBean;

final class CategoryOrderComparator implements Comparator<FoodCategoryBean> {
	public int compare(FoodCategoryBean a, FoodCategoryBean b) {
		return Integer.compare(a.getNrOrdine(), b.getNrOrdine());
	}
}
