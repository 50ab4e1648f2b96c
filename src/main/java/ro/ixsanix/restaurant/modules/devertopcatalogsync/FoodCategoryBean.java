/*
 * Mutable bean for one catalog category, carrying its localized texts, its flags and codes, and
 * its product items.
 */
package ro.ixsanix.restaurant.modules.devertopcatalogsync;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FoodCategoryBean {
	private int erpLocalId;
	private Timestamp lastUpdated;
	/**
	 * Localized names keyed by language; addName overwrites an existing entry for the same
	 * language, and addDescription does the same for descriptions.
	 */
	private Map<String, String> name = new HashMap<>();
	private Map<String, String> description = new HashMap<>();
	private boolean bulkWeight;
	private String departmentCode;
	private int nrOrdine;
	private int vat;
	private String uuid;
	private List<FoodProductBean> items = new ArrayList<>();

	public void addName(String lang, String s) {
		name.put(lang, s);
	}

	public void addDescription(String lang, String s) {
		description.put(lang, s);
	}
}
