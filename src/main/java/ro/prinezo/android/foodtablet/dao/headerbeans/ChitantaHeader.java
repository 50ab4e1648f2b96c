/*
 * Gson streaming codec for a header with no fields: toJson always writes an empty object, and
 * fromJson discards the next value.
 */
package ro.prinezo.android.foodtablet.dao.headerbeans;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import unnamed.EnumCodeWriter;
import unnamed.JsonFieldReader;

public class ChitantaHeader {
	public void toJson(Gson gson, JsonWriter writer, EnumCodeWriter names) throws IOException {
		writer.beginObject();
		writer.endObject();
	}

	public void fromJson(Gson gson, JsonReader reader, JsonFieldReader names) throws IOException {
		// skipValue consumes a whole object or array, leaving the reader just past this header.
		reader.skipValue();
	}
}
