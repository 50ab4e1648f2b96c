/*
 * Captures Map<String, Integer> so Gson can deserialize into it despite erasure.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class StringIntegerMapTypeToken extends TypeToken<Map<String, Integer>> {
}
