/*
 * Read-only settings for order import, exposed only through generated getters: maps of URLs,
 * locations, payment remappings, fallback emails and product-type indications, plus fallback
 * category names and a date format.
 */
package ro.ixsanix.restaurant.modules.devertopimport;

import java.util.Map;

import lombok.Getter;

import ro.ixsanix.restaurant.modules.onlineshopproductsimport.ProductTypeIndication;

@Getter
public class DeverTopImportConfigs {
	private Map<String, String> getOrdersToImportUrls;
	private Map<String, String> pushFeedbackUrls;
	private Map<String, String> locationsPerAlias;
	private Map<String, String> paymentDetailsToPaymentTypeRemapping;
	private Map<String, String> fallbackUserEmailPerAlias;
	private Map<String, ProductTypeIndication> addProductOnTheFlyIfCodeNotFound;
	private String fallbackGrandparentCategory;
	private String fallbackParentCategory;
	private String gsonDateFormat;
}
