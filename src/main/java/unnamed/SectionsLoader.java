/*
 * Function that looks up a ProductCatalog section by an Integer key.
 */
package unnamed;

import java.util.function.Function;

final class SectionsLoader implements Function<Object, Object> {
	public Object apply(Object key) {
		return ProductCatalog.getInstance().getSection((Integer) key);
	}
}
