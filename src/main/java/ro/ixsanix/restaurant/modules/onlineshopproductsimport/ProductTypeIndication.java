/*
 * Three product type constants; MARFA is the import configuration's fallback.
 */
package ro.ixsanix.restaurant.modules.onlineshopproductsimport;

public enum ProductTypeIndication {
	MARFA, PRODUS_FINIT, SERVICIU
}
