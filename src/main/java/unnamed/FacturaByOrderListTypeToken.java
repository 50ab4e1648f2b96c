/*
 * Carries the full generic type List of FacturaByOrder so Gson can use it at runtime.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ro.ixsanix.restaurant.modules.livrariordersimport.FacturaByOrder;

public final class FacturaByOrderListTypeToken extends TypeToken<List<FacturaByOrder>> {}
