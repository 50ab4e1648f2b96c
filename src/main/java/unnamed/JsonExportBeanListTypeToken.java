/*
 * Gson type token carrying List<JsonExportBean>, so JSON arrays of that bean can be deserialised.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ro.prinezo.android.foodtablet.JsonExportBean;

public final class JsonExportBeanListTypeToken extends TypeToken<List<JsonExportBean>> {
}
