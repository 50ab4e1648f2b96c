/*
 * Loader function that maps an Integer key to the result of ValuteDao.loadById.
 */
package unnamed;

import java.util.function.Function;

final class CurrenciesLoader implements Function<Object, Object> {
	public Object apply(Object key) {
		return ValuteDao.getInstance().loadById((Integer) key);
	}
}
