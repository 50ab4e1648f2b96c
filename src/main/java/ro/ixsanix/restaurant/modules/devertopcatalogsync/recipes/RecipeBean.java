/*
 * A recipe made of a list of ingredient items plus a net weight that starts at 999999.0 until it
 * is set; add appends items in order.
 */
package ro.ixsanix.restaurant.modules.devertopcatalogsync.recipes;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RecipeBean {
	private double netWeight = 999999.0;
	private List<RecipeItemBean> items = new ArrayList<>();

	public void add(RecipeItemBean item) {
		items.add(item);
	}
}
