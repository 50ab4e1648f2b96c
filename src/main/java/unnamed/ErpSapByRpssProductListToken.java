/*
 * Captures List<ErpSapByRpssProduct> as a runtime generic type for Gson deserialization.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ro.ixsanix.restaurant.modules.erpsapbyrpss.import2.ErpSapByRpssProduct;

public final class ErpSapByRpssProductListToken extends TypeToken<List<ErpSapByRpssProduct>> {}
