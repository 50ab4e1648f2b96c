/*
 * Looks a unit up by Integer id in UnitRegistry; other key types fail the cast.
 */
package unnamed;

import java.util.function.Function;

final class UnitsLoader implements Function<Object, Object> {
	public Object apply(Object key) {
		return UnitRegistry.getInstance().getUnit((Integer) key);
	}
}
