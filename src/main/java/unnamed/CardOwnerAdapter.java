/*
 * Gson TypeAdapter for CardOwner that uses numeric field codes: nameWriter turns a code into the
 * written name, and nameReader maps a read name back to its code. Writing emits id and
 * documentDePlata for every non-null owner, and label and ecrMapping only when they are non-null.
 * Reading keeps the defaults for JSON nulls and accepts a boolean where text is expected and text
 * where a boolean is expected. It skips codes it doesn't know.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class CardOwnerAdapter extends TypeAdapter implements AdapterFactory {
	private JsonFieldReader nameReader;
	private EnumCodeWriter nameWriter;

	public CardOwnerAdapter(Gson gson, JsonFieldReader nameReader, EnumCodeWriter nameWriter) {
		this.nameReader = nameReader;
		this.nameWriter = nameWriter;
	}

	@Override
	public final void write(JsonWriter out, Object obj) throws IOException {
		if (obj == null) { out.nullValue(); return; }
		CardOwner value = (CardOwner)obj;
		out.beginObject();
		// These codes must match the cases in read, or a written owner will not read back.
		nameWriter.writeName(out, 151);
		out.value(value.id);
		if (value.label != null) {
			nameWriter.writeName(out, 127);
			out.value(value.label);
		}
		if (value.ecrMapping != null) {
			nameWriter.writeName(out, 32);
			out.value(value.ecrMapping);
		}
		nameWriter.writeName(out, 115);
		out.value(value.documentDePlata);
		out.endObject();
	}

	@Override
	public final Object read(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) { in.skipValue(); return null; }
		CardOwner obj = new CardOwner();
		in.beginObject();
		while (in.hasNext()) {
			int name = nameReader.readNameIndex(in);
			// The null check comes before the switch so each branch consumes a JSON null itself; a
			// null left unread would put the reader out of step.
			boolean notNull = in.peek() != JsonToken.NULL;
			switch (name) {
				case 151:
					if (notNull) {
						// nextInt throws NumberFormatException for values such as 1.5; wrapping it
						// gives callers Gson's own exception type.
						try { obj.id = in.nextInt(); } catch (NumberFormatException e) { throw new JsonSyntaxException(e); }
					} else in.nextNull();
					break;
				case 127:
					// A boolean value is kept as the text "true" or "false".
					if (notNull) obj.label = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
					else { obj.label = null; in.nextNull(); }
					break;
				case 32:
					if (notNull) obj.ecrMapping = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
					else { obj.ecrMapping = null; in.nextNull(); }
					break;
				case 115:
					// The text "true" (any case) gives true; any other text gives false.
					if (notNull) obj.documentDePlata = in.peek() == JsonToken.STRING ? Boolean.parseBoolean(in.nextString()) : in.nextBoolean();
					else in.nextNull();
					break;
				default:
					// Unknown codes are skipped, so extra fields don't stop the read.
					in.skipValue();
			}
		}
		in.endObject();
		return obj;
	}
}
