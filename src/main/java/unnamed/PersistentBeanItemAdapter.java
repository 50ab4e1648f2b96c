package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Vector;

import ro.prinezo.cashkiosk.PersistentBeanItem;

/**
 * Writes PersistentBeanItem as an object whose keys are integer name codes passed through
 * nameWriter and nameReader. Code 524 carries the client bean and 529 the values vector.
 */
public final class PersistentBeanItemAdapter extends TypeAdapter implements AdapterFactory {
	private Gson gson;
	private JsonFieldReader nameReader;
	private EnumCodeWriter nameWriter;

	public PersistentBeanItemAdapter(Gson gson, JsonFieldReader nameReader, EnumCodeWriter nameWriter) {
		this.gson = gson;
		this.nameReader = nameReader;
		this.nameWriter = nameWriter;
	}

	@Override
	public final void write(JsonWriter out, Object obj) throws IOException {
		if (obj == null) { out.nullValue(); return; }
		PersistentBeanItem value = (PersistentBeanItem)obj;
		out.beginObject();
		// Null members are left out on write; on read, an explicit null sets the member to null.
		if (value.getClientBean() != null) {
			nameWriter.writeName(out, 524);
			GsonAdapters.getTypeAdapter(gson, ClientBean.class, value.getClientBean()).write(out, value.getClientBean());
		}
		if (value.getValues() != null) {
			nameWriter.writeName(out, 529);
			GsonAdapters.getTypeAdapter(gson, new DoubleVectorTypeToken(), value.getValues()).write(out, value.getValues());
		}
		out.endObject();
	}

	@Override
	public final Object read(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) { in.skipValue(); return null; }
		PersistentBeanItem obj = new PersistentBeanItem();
		in.beginObject();
		while (in.hasNext()) {
			int name = nameReader.readNameIndex(in);
			// Peeked after reading the name, so the test applies to the value.
			boolean notNull = in.peek() != JsonToken.NULL;
			switch (name) {
				case 524:
					if (notNull) obj.setClientBean(gson.getAdapter(ClientBean.class).read(in));
					else { obj.setClientBean(null); in.nextNull(); }
					break;
				case 529:
					if (notNull) obj.setValues(gson.getAdapter(new DoubleVectorTypeToken()).read(in));
					else { obj.setValues(null); in.nextNull(); }
					break;
				// Unknown codes are skipped, so extra fields do not break reading.
				default:
					in.skipValue();
			}
		}
		in.endObject();
		return obj;
	}
}
