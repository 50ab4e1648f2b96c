/*
 * Serializes any object to indented JSON, with dates in the given pattern; a new Gson is built on
 * each call.
 */
package unnamed;

import com.google.gson.GsonBuilder;

public final class JsonPrinter {
	public static String toJson(Object o, String dateFormat) {
		return new GsonBuilder().setDateFormat(dateFormat).setPrettyPrinting().create().toJson(o);
	}
}
