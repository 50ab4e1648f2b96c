/*
 * Hooks for JSON adapters that handle subclasses: a subclass writes extra fields into the open
 * object and reads fields by numeric code.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class BaseJsonBean {
	protected void toJsonBaseBody(Gson gson, JsonWriter writer, EnumCodeWriter enumCodeWriter) throws IOException {
	}

	protected void fromJsonBaseField(Gson gson, JsonReader reader, int code) throws IOException {
		// By default the value is skipped, so the reader stays positioned on the next field name.
		reader.skipValue();
	}
}
