/*
 * Five order kinds, as plain constants with no fields or behavior.
 */
package ro.ixsanix.restaurant.modules.livrariordersimport;

public enum DeverOrderTypeEnum {
	REGULAR_ORDER, INVENTORY, TRANSFER, OUTDATED_GOODS, CONSUMPTION
}
