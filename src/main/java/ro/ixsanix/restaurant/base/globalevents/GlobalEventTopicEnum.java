/*
 * Two topics, PRODUCT and STOCK_QUANTITY, with no data of their own.
 */
package ro.ixsanix.restaurant.base.globalevents;

public enum GlobalEventTopicEnum {
	PRODUCT, STOCK_QUANTITY
}
