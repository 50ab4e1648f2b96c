/*
 * Captures the generic type Map<Language, String> so Gson can rebuild language-keyed descriptions.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class ItemDescriptionMapTypeToken extends TypeToken<Map<Language, String>>
{

}
