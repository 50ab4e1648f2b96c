/*
 * Holds one URL setting with hand-written streaming JSON, stored under name index 205.
 */
package ro.ixsanix.restaurant.modules.invoicepaybycode;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import unnamed.EnumCodeWriter;
import unnamed.JsonFieldReader;

public class InvoicePayByCodeConfiguration {
	private String url;

	public String getUrl() {
		return url;
	}

	public void toJson(Gson gson, JsonWriter writer, EnumCodeWriter names) throws IOException {
		writer.beginObject();
		// A null url is left out, so the object may be empty.
		if (url != null) {
			names.writeName(writer, 205);
			writer.value(url);
		}
		writer.endObject();
	}

	public void fromJson(Gson gson, JsonReader reader, JsonFieldReader names) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			// The name index is read first. When it is 205 and the value is non-null, the url is
			// taken; otherwise skipValue consumes the value, JSON null included, and url keeps its
			// prior value.
			if (names.readNameIndex(reader) == 205 && reader.peek() != JsonToken.NULL) url = reader.nextString();
			else reader.skipValue();
		}
		reader.endObject();
	}
}
