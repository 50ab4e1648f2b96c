/*
 * A Gson adapter for a value whose contents are neither written nor read. A non-null value is
 * written as an empty object {}, and null as JSON null. Reading skips the whole value, however
 * nested, and returns either null or a fresh JsonPayload.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class JsonPayloadAdapter extends TypeAdapter implements AdapterFactory {
	public JsonPayloadAdapter(Gson gson, JsonFieldReader readContext, EnumCodeWriter writeContext) {
	}
	@Override
	public void write(JsonWriter out, Object value) throws IOException {
		if (value == null) {
			out.nullValue();
			return;
		}
		out.beginObject();
		out.endObject();
	}
	@Override
	public Object read(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) {
			in.skipValue();
			return null;
		}
		in.skipValue();
		return new JsonPayload();
	}
}
