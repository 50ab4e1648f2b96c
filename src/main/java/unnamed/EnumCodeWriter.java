package unnamed;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public interface EnumCodeWriter {
	void writeEnumCode(final JsonWriter writer, final int code) throws IOException;

	void writeCode(final JsonWriter writer, final int code);
}
