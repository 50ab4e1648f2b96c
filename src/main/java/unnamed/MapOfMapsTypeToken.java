/*
 * Captures Map<String, Map<String, String>> so Gson can deserialize into it despite erasure.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class MapOfMapsTypeToken extends TypeToken<Map<String, Map<String, String>>> {
}
