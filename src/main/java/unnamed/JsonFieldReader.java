/*
 * Reads a JSON name or string and returns its int index; LicenseBeanAdapter switches on these
 * indices.
 */
package unnamed;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public interface JsonFieldReader {
	int readNameIndex(JsonReader reader) throws IOException;

	int readStringIndex(JsonReader reader) throws IOException;
}
