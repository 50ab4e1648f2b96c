/*
 * Five stock type constants, NESETAT first, with no fields.
 */
package ro.ixsanix.stocks;

public enum TIP_STOCK_DEVER {
	NESETAT, MARFA, MATERIE_PRIMA, PRODUS_FINIT, SERVICIU
}
