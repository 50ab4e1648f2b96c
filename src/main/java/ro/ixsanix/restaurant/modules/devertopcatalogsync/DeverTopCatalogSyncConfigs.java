/*
 * Holds the catalog-sync settings, exposed through generated getters, plus two lookups that treat
 * a missing map or list as nothing configured.
 */
package ro.ixsanix.restaurant.modules.devertopcatalogsync;

import java.util.List;
import java.util.Map;

import lombok.Getter;

@Getter
public class DeverTopCatalogSyncConfigs {
	private Map<String, String> pushProductsUrls;
	private Map<String, String> pushRawMaterialsUrls;
	private Map<String, String> pushStockQuantitiesUrls;
	private Map<String, String> measurementUnitsExplicitMappings;
	private Map<String, List<String>> excludedCategories;
	private List<String> askForCleanupBeforeExporting;
	private String gsonDateFormat;

	public boolean isAskForCleanupBeforeExporting(String alias) {
		return askForCleanupBeforeExporting != null && askForCleanupBeforeExporting.contains(alias);
	}

	/**
	 * A section entry excludes every category in that section, while a "section/category" entry
	 * excludes only that category. For example, ["Bar"] for the alias excludes ("Bar","Wine"), but
	 * ["Bar/Wine"] does not exclude ("Bar","Beer").
	 */
	public boolean isCategoryExcluded(String section, String category, String alias) {
		List<String> excluded = excludedCategories == null ? null : excludedCategories.get(alias);
		return excluded != null && (excluded.contains(section) || excluded.contains(section + "/" + category));
	}
}
