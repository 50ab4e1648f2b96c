/*
 * Carries the generic type List<ErpSapByRpssPrice> so Gson can read such lists.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ro.ixsanix.restaurant.modules.erpsapbyrpss.import2.ErpSapByRpssPrice;

public final class ErpSapByRpssPriceListToken extends
		TypeToken<List<ErpSapByRpssPrice>> {

}
