/*
 * Gson type token for decoding a JSON object into a Map from String keys to arbitrary values.
 */
package unnamed;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

final class StockPushResponseType extends TypeToken<Map<String, Object>> {
}
