/*
 * Function that loads a category from ProductCatalog by an Integer key; any other key type fails
 * the cast.
 */
package unnamed;

import java.util.function.Function;

final class CategoriesLoader implements Function<Object, Object> {
	public Object apply(Object key) {
		return ProductCatalog.getInstance().getCategory((Integer) key);
	}
}
