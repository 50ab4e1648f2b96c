/*
 * Converts ClientPersFizica objects to and from JSON for Gson by handing the work to the object's
 * own toJson and fromJson, together with the Gson instance and the context kept from the
 * constructor; JSON null maps to Java null in both directions.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.ixsanix.clienti.ClientPersFizica;

public final class ClientPersFizicaAdapter extends TypeAdapter implements AdapterFactory {
	private Gson gson;
	private JsonFieldReader readContext;
	private EnumCodeWriter writeContext;
	public ClientPersFizicaAdapter(Gson parent, JsonFieldReader readContext,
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
		((ClientPersFizica)value).toJson(gson, out, writeContext);
	}
	@Override
	public Object read(JsonReader in) throws IOException {
		ClientPersFizica value;

		// The null token must be consumed so that the reader stands past it when null is returned.
		if (in.peek() == JsonToken.NULL) {
			in.skipValue();
			return null;
		}
		value = new ClientPersFizica();
		value.fromJson(gson, in, readContext);
		return value;
	}

}
