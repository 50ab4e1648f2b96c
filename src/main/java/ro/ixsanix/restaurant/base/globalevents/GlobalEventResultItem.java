package ro.ixsanix.restaurant.base.globalevents;

import java.sql.Timestamp;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Read-only pair of filters and creation time, filled only by the all-fields constructor.
 */
@Getter
@AllArgsConstructor
public class GlobalEventResultItem {
	private GlobalEventFilters filters;
	private Timestamp createAt;
}
