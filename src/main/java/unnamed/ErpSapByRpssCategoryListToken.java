/*
 * Captures List<ErpSapByRpssCategory> as a runtime generic type for Gson deserialization.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ro.ixsanix.restaurant.modules.erpsapbyrpss.import2.ErpSapByRpssCategory;

public final class ErpSapByRpssCategoryListToken extends TypeToken<List<ErpSapByRpssCategory>> {}
