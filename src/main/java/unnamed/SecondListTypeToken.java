/*
 * Gson TypeToken that captures a List of string Lists for deserialization.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class SecondListTypeToken extends TypeToken<List<List<String>>> {}
