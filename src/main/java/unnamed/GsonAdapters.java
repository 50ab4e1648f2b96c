/*
 * Picks a Gson adapter from the value's runtime class. Null values, primitive declared types and
 * TypeToken overloads use the declared type instead.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public final class GsonAdapters {
	public static TypeAdapter getTypeAdapter(Gson gson, Class declaredType, Object value) {
		return gson.getAdapter(value == null || declaredType.isPrimitive() ? declaredType : value.getClass());
	}

	public static TypeAdapter getTypeAdapter(Gson gson, TypeToken declaredType, Object value) {
		return gson.getAdapter(declaredType);
	}
}
