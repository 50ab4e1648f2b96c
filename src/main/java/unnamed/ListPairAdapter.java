/*
 * Converts a ListPair to and from a JSON object with two list properties, whose names the injected
 * reader and writer map to indexes 243 and 342. Each list is written with a type adapter looked up
 * for its own token type and the actual value. Reading starts from a new ListPair, fills each list
 * through Gson's adapter for its token, sets it to null on an explicit JSON null, and skips
 * unknown properties, so properties may come in any order and a missing one keeps the new pair's
 * default.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public final class ListPairAdapter extends TypeAdapter implements AdapterFactory {
	
	private Gson gson;
	private JsonFieldReader nameReader;
	private EnumCodeWriter nameWriter;
	
	public ListPairAdapter(Gson gson, JsonFieldReader nameReader, EnumCodeWriter nameWriter) {
		this.gson = gson;
		this.nameReader = nameReader;
		this.nameWriter = nameWriter;
	}
	
	@Override
	public final void write(JsonWriter out, Object obj) throws IOException {
		if (obj == null) { out.nullValue(); return; }
		ListPair value = (ListPair)obj;
		out.beginObject();
		if (value != value.firstList) {
			nameWriter.writeName(out, 243);
			GsonAdapters.getTypeAdapter(gson, new FirstListTypeToken(), value.firstList).write(out, value.firstList);
		}
		if (value != value.secondList) {
			nameWriter.writeName(out, 342);
			GsonAdapters.getTypeAdapter(gson, new SecondListTypeToken(), value.secondList).write(out, value.secondList);
		}
		out.endObject();
	}
	
	@Override
	public final Object read(JsonReader in) throws IOException {
		// A JSON null becomes a null pair, not an empty one.
		if (in.peek() == JsonToken.NULL) { in.skipValue(); return null; }
		ListPair obj = new ListPair();
		in.beginObject();
		while (in.hasNext()) {
			int name = nameReader.readNameIndex(in);
			// notNull is read before the switch so that a known property holding null is consumed
			// with nextNull; unknown properties are skipped whole.
			boolean notNull = in.peek() != JsonToken.NULL;
			switch (name) {
				case 243:
					if (notNull) {
						obj.firstList = (List) gson.getAdapter(new FirstListTypeToken()).read(in);
					}
					else { obj.firstList = null; in.nextNull(); }
					break;
				case 342:
					if (notNull) {
						obj.secondList = (List) gson.getAdapter(new SecondListTypeToken()).read(in);
					}
					else { obj.secondList = null; in.nextNull(); }
					break;
				default:
					in.skipValue();
			}
		}
		in.endObject();
		return obj;
	}
	
}
