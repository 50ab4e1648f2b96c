/*
 * Converts a TextPair to and from a JSON object with two string properties, whose names the
 * injected reader and writer map to indexes 477 and 549. Writing emits both as string values.
 * Reading starts from a new TextPair, accepts a string or a boolean for either property, stores
 * null for an explicit JSON null and skips unknown properties; a JSON null gives a null pair.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TextPairAdapter extends TypeAdapter implements AdapterFactory {
	
	private JsonFieldReader nameReader;
	private EnumCodeWriter nameWriter;
	
	public TextPairAdapter(Gson gson, JsonFieldReader nameReader, EnumCodeWriter nameWriter) {
		this.nameReader = nameReader;
		this.nameWriter = nameWriter;
	}
	
	@Override
	public final void write(JsonWriter out, Object obj) throws IOException {
		if (obj == null) { out.nullValue(); return; }
		TextPair value = (TextPair)obj;
		out.beginObject();
		if ((Object) value != value.first) {
			nameWriter.writeName(out, 477);
			out.value(value.first);
		}
		if ((Object) value != value.second) {
			nameWriter.writeName(out, 549);
			out.value(value.second);
		}
		out.endObject();
	}
	
	@Override
	public final Object read(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) { in.skipValue(); return null; }
		TextPair obj = new TextPair();
		in.beginObject();
		while (in.hasNext()) {
			int name = nameReader.readNameIndex(in);
			boolean notNull = in.peek() != JsonToken.NULL;
			switch (name) {
				case 477:
					if (notNull) {
						// A boolean is read with nextBoolean and turned into text, e.g. true
						// becomes "true"; any other token goes to nextString, which also returns
						// numbers as text.
						obj.first = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
					}
					else { obj.first = null; in.nextNull(); }
					break;
				case 549:
					if (notNull) {
						obj.second = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
					}
					else { obj.second = null; in.nextNull(); }
					break;
				default:
					in.skipValue();
			}
		}
		in.endObject();
		return obj;
	}
	
}
