/*
 * Captures the generic type Map<Language, String> so Gson can rebuild option descriptions.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class OptionDescriptionMapTypeToken extends TypeToken<Map<Language, String>>
{

}
