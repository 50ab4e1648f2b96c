/*
 * Gson type token carrying List<Sales>, so JSON arrays of sales can be deserialised.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ro.prinezo.android.foodtablet.dao.Sales;

public final class SalesListTypeToken extends TypeToken<List<Sales>> {
}
