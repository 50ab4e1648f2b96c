/*
 * Holds a batch of restaurant tables plus labels keyed by language, with tables appended through
 * addItem.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SyncBatch {

	/**
	 * A synchronized wrapper over a LinkedHashMap, so labels keep insertion order and each single
	 * call is synchronized.
	 */
	public Map<Language, String> labels = Collections.synchronizedMap(new LinkedHashMap<Language, String>());
	
	List<RestaurantTable> items;
	
	public SyncBatch() {
		items = new ArrayList<RestaurantTable>();
	}
	
	/**
	 * Appends in call order to the list, which the constructor starts empty.
	 */
	public final void addItem(RestaurantTable item) {
		items.add(item);
	}
}
