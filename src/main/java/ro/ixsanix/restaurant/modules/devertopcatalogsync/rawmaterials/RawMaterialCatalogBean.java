/*
 * Collects raw materials in insertion order; add appends to the list that the getter returns, and
 * no setter replaces that list.
 */
package ro.ixsanix.restaurant.modules.devertopcatalogsync.rawmaterials;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

@Getter
public class RawMaterialCatalogBean {
	private List<RawMaterialBean> rawMaterialBeanList = new ArrayList<>();

	public void add(RawMaterialBean bean) {
		rawMaterialBeanList.add(bean);
	}
}
