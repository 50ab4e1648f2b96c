package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Generates a TypeToken of:
 * <Code>
 * { <br>
 * value1 : { <br>
 * key1: item1, <br>
 * key2: item2, <br>
 * ... <br>
 * }, <br>
 * <p>
 * ...
 * <p>
 * value2 : {
 *
 *
 * }
 */
final class AccountMappingType extends TypeToken<Map<String, Map<String, String>>> {
}
