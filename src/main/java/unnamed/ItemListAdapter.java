/*
 * Converts an ItemBundle to and from a JSON object with one list property, whose name the injected
 * reader and writer map to index 286. Writing uses a type adapter looked up for the list type and
 * the actual list value. Reading builds a fresh bundle, fills the list through Gson's adapter for
 * that list type, stores null for an explicit JSON null and skips every other property.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public final class ItemListAdapter extends TypeAdapter implements AdapterFactory {
	
	private Gson gson;
	private JsonFieldReader nameReader;
	private EnumCodeWriter nameWriter;
	
	public ItemListAdapter(Gson gson, JsonFieldReader nameReader, EnumCodeWriter nameWriter) {
		this.gson = gson;
		this.nameReader = nameReader;
		this.nameWriter = nameWriter;
	}
	
	@Override
	public final void write(JsonWriter out, Object obj) throws IOException {
		if (obj == null) { out.nullValue(); return; }
		ItemBundle value = (ItemBundle)obj;
		out.beginObject();
		if (value != value.items) {
			nameWriter.writeName(out, 286);
			GsonAdapters.getTypeAdapter(gson, new ItemListTypeToken(), value.items).write(out, value.items);
		}
		out.endObject();
	}
	
	@Override
	public final Object read(JsonReader in) throws IOException {
		// A JSON null becomes a null bundle, not an empty one.
		if (in.peek() == JsonToken.NULL) { in.skipValue(); return null; }
		ItemBundle obj = new ItemBundle();
		in.beginObject();
		while (in.hasNext()) {
			int name = nameReader.readNameIndex(in);
			// notNull is checked before the switch, so an explicit null for the known property is
			// consumed with nextNull, while an unknown property is skipped whole whatever its
			// value.
			boolean notNull = in.peek() != JsonToken.NULL;
			switch (name) {
				case 286:
					if (notNull) {
						obj.items = (List) gson.getAdapter(new ItemListTypeToken()).read(in);
					}
					else { obj.items = null; in.nextNull(); }
					break;
				default:
					in.skipValue();
			}
		}
		in.endObject();
		return obj;
	}
	
}
