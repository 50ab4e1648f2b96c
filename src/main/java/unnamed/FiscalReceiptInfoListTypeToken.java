/*
 * Gives Gson the generic type List of FiscalReceiptInfo, which erasure would otherwise hide.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ro.ixsanix.restaurant.modules.livrariordersimport.FiscalReceiptInfo;

public final class FiscalReceiptInfoListTypeToken extends TypeToken<List<FiscalReceiptInfo>> {}
