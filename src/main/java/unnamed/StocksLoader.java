/*
 * Looks a stock up by its Integer id through StockLogic; a key of any other type fails the cast.
 */
package unnamed;

import java.util.function.Function;

final class StocksLoader implements Function<Object, Object> {
	public Object apply(Object key) {
		return ro.ixsanix.stocks.StockLogic.getInstance().getStock((Integer) key);
	}
}
