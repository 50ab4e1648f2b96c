/*
 * A Gson adapter for LicenseBean that maps each field to a numeric property code. The name reader
 * and name writer turn codes into JSON names, and back. Both directions use the same two codes, so
 * a written bean reads back with companyCui and companyName intact; features is not written.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class LicenseBeanAdapter extends TypeAdapter implements AdapterFactory {
	private JsonFieldReader nameReader;
	private EnumCodeWriter nameWriter;

	public LicenseBeanAdapter(Gson gson, JsonFieldReader nameReader, EnumCodeWriter nameWriter) {
		this.nameReader = nameReader;
		this.nameWriter = nameWriter;
	}

	@Override
	public final void write(JsonWriter out, Object obj) throws IOException {
		if (obj == null) { out.nullValue(); return; }
		LicenseBean value = (LicenseBean)obj;
		out.beginObject();
		// Null fields are left out of the object entirely rather than written as JSON null.
		if (value.companyCui != null) {
			nameWriter.writeName(out, 297);
			out.value(value.companyCui);
		}
		if (value.companyName != null) {
			nameWriter.writeName(out, 144);
			out.value(value.companyName);
		}
		out.endObject();
	}

	@Override
	public final Object read(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) { in.skipValue(); return null; }
		LicenseBean obj = new LicenseBean();
		in.beginObject();
		while (in.hasNext()) {
			// The index is read before the value is checked, so a null value is consumed under any
			// name and its field stays null.
			int name = nameReader.readNameIndex(in);
			if (in.peek() == JsonToken.NULL) { in.nextNull(); continue; }
			switch (name) {
				case 297: obj.companyCui = in.nextString(); break;
				case 144: obj.companyName = in.nextString(); break;
				// Unknown codes are skipped with their whole value, so any extra properties don't
				// break reading.
				default: in.skipValue();
			}
		}
		in.endObject();
		return obj;
	}
}
