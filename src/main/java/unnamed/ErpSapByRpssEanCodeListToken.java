/*
 * Carries the generic type List<ErpSapByRpssEanCode> so Gson can read such lists.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ro.ixsanix.restaurant.modules.erpsapbyrpss.import2.ErpSapByRpssEanCode;

public final class ErpSapByRpssEanCodeListToken extends
		TypeToken<List<ErpSapByRpssEanCode>> {

}
