/*
 * Looks a tax up by Integer id in TaxRegistry; other key types fail the cast.
 */
package unnamed;

import java.util.function.Function;

final class VatRatesLoader implements Function<Object, Object> {
	public Object apply(Object key) {
		return TaxRegistry.getInstance().getTax((Integer) key);
	}
}
