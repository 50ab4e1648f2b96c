/*
 * Gson adapter for the abstract Client type. Writing hands the client to its own toJson with the
 * shared write context. Reading accepts only JSON null and throws JsonIOException for anything
 * else, because Client can't be instantiated.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.ixsanix.utils.Client;

public final class ClientAdapter extends TypeAdapter implements AdapterFactory {
	private Gson gson;
	private JsonFieldReader readContext;
	private EnumCodeWriter writeContext;
	public ClientAdapter(Gson parent, JsonFieldReader readContext,
			EnumCodeWriter writeContext) {
		gson = parent;
		this.readContext = readContext;
		this.writeContext = writeContext;
	}
	@Override
	public void write(JsonWriter out, Object value) throws IOException {
		if (value == null) {
			out.nullValue();
			return;
		}
		((Client)value).toJson(gson, out, writeContext);
	}
	@Override
	public Object read(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) {
			in.skipValue();
			return null;
		}
		// A concrete subclass is needed to build a Client, so any non-null value stops the read
		// here.
		throw new com.google.gson.JsonIOException("Abstract classes can't be instantiated! " + Client.class.getName());
	}

}
