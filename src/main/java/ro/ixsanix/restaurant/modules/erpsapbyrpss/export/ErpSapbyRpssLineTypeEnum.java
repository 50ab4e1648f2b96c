/*
 * The kind of an exported sale line: SALE or RETOUR.
 */
package ro.ixsanix.restaurant.modules.erpsapbyrpss.export;

public enum ErpSapbyRpssLineTypeEnum {
	SALE, RETOUR
}
