/*
 * Function that looks up a product in ProductCatalog by an Integer key.
 */
package unnamed;

import java.util.function.Function;

final class ProductsLoader implements Function<Object, Object> {
	public Object apply(Object key) {
		return ProductCatalog.getInstance().getProduct((Integer) key);
	}
}
