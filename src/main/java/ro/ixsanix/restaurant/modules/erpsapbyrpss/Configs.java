/*
 * Read-only settings for the ERP exchange: the store, an HTTPS switch, import and export URLs per
 * alias, promotion names and settings, and VAT values.
 */
package ro.ixsanix.restaurant.modules.erpsapbyrpss;

import java.util.List;
import java.util.Map;

import lombok.Getter;

import ro.prinezo.utils.noarch.url.UrlChainedCall;
import ro.prinezo.utils.noarch.url.UrlConfig;

@Getter
public class Configs {
	private String store;
	private boolean disableHttps;
	private Map<String, UrlChainedCall> importUrlsPerAlias;
	/**
	 * The default value, kept when nothing assigns the field; it holds the #{name} and #{vat}
	 * placeholders.
	 */
	private String newCategoryNameFormat = "#{name} #{vat}%";
	private String lotsInPromotionURL;
	private String discountedLotPromoName;
	private String expireDatePromoName;
	private int expireDays;
	private Map<String, UrlConfig> exportUrlsPerAlias;
	private List<Integer> vatValues;
}
