/*
 * Filter values; Lombok generates a getter for each of the four fields and no setters.
 */
package ro.ixsanix.restaurant.base.globalevents;

import lombok.Getter;

@Getter
public class GlobalEventFilters {
	private int productid;
	private int stockid;
	private int storeid;
	private boolean deleted;
}
