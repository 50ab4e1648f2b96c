/*
 * Gson type adapter for ClientPersJuridica. Writing hands the object, the stored Gson and the
 * write context to its toJson. Reading builds an empty ClientPersJuridica and lets fromJson fill
 * it with the read context. A Java null is written as JSON null.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.ixsanix.clienti.ClientPersJuridica;

public final class ClientPersJuridicaAdapter extends TypeAdapter implements AdapterFactory {
	private Gson gson;
	private JsonFieldReader readContext;
	private EnumCodeWriter writeContext;
	public ClientPersJuridicaAdapter(Gson parent, JsonFieldReader readContext,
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
		((ClientPersJuridica)value).toJson(gson, out, writeContext);
	}
	@Override
	public Object read(JsonReader in) throws IOException {
		ClientPersJuridica value;

		// A JSON null is skipped and yields null, so no empty client is created.
		if (in.peek() == JsonToken.NULL) {
			in.skipValue();
			return null;
		}
		value = new ClientPersJuridica();
		value.fromJson(gson, in, readContext);
		return value;
	}

}
