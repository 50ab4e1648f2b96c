/*
 * Captures List<ErpSapByRpssProductType> as a runtime generic type for Gson deserialization.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ro.ixsanix.restaurant.modules.erpsapbyrpss.import2.ErpSapByRpssProductType;

/**
 * Captures List<ErpSapByRpssUnit> as a runtime generic type for Gson deserialization.
 */
public final class ErpSapByRpssProductTypeListToken extends TypeToken<List<ErpSapByRpssProductType>> {}
