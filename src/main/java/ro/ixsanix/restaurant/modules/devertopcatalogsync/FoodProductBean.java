/*
 * Mutable bean for one sellable product, with localized texts, price, parent link, EAN-13 codes
 * and an optional recipe.
 */
package ro.ixsanix.restaurant.modules.devertopcatalogsync;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import ro.ixsanix.restaurant.modules.devertopcatalogsync.recipes.RecipeBean;

@Getter
@Setter
public class FoodProductBean {
	private int erpLocalId;
	/**
	 * Keyed by language; addName and addDescription replace an earlier value for the same language
	 * instead of keeping both.
	 */
	private Map<String, String> name = new HashMap<>();
	private Map<String, String> description = new HashMap<>();
	private String unitSymbol;
	private String currencyCode;
	private Timestamp lastUpdated;
	private double sellPrice;
	private String uuid;
	private String parentUUID;
	private boolean deleted;
	private boolean sellUnlisted;
	/**
	 * Boxed, so unlike the other flags it starts as null and stays null until it is set.
	 */
	private Boolean stockable;
	private List<String> ean13Codes = new ArrayList<>();
	private RecipeBean recipe;

	public void addName(String lang, String s) {
		name.put(lang, s);
	}

	public void addDescription(String lang, String s) {
		description.put(lang, s);
	}
}
