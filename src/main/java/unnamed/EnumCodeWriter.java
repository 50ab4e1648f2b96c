/*
 * Writes JSON for an enum constant given its integer code, either as a name or as a value.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public interface EnumCodeWriter {
	void writeName(final JsonWriter writer, final int code) throws IOException;

	void writeValue(final JsonWriter writer, final int code) throws IOException;
}
