/*
 * The kind of promotion applied to an exported line, with NONE when no promotion was applied.
 */
package ro.ixsanix.restaurant.modules.erpsapbyrpss.export;

public enum ErpSapbyRpssPromoTypeEnum {
	NONE, EXPIRY_DATE, LOT_EXPIRES, HH_AUTOMATIC, FIDELITY, OTHER
}
