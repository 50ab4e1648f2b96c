/*
 * Seven resource kinds, carrying no data beyond name and ordinal.
 */
package ro.ixsanix.nomenclatura;

public enum ProductSyncResourceType {
	PRODUCT, CATEGORY, STORE, INVOICE, CATALOG, CATALOG_TLN, RAW_MATERIAL
}
