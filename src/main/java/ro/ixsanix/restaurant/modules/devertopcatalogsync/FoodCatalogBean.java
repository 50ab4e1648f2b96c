/*
 * Pairs one catalog's header with its categories; toString prints the catalog label and the
 * category count, so catalog must be set before it is called.
 */
package ro.ixsanix.restaurant.modules.devertopcatalogsync;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FoodCatalogBean {
	private SpecializedCatalogBean catalog;
	private List<FoodCategoryBean> categories = new ArrayList<>();

	public String toString() {
		return catalog.getCatalogLabel() + " " + categories.size() + " categories";
	}
}
