/*
 * Captures the generic type Map<Language, String> so Gson can rebuild language-keyed titles.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class ItemTitleMapTypeToken extends TypeToken<Map<Language, String>>
{

}
