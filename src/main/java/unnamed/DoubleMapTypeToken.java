/*
 * Gson type token carrying the generic type HashMap<String, Double>, so JSON maps of strings to
 * doubles can be deserialised.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class DoubleMapTypeToken extends TypeToken<HashMap<String, Double>> {
}
