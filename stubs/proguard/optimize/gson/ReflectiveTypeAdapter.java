// Stand-in for the adapters ProGuard generated for library beans whose sources are absent: reads and writes the bean by its field names.
package proguard.optimize.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class ReflectiveTypeAdapter<T> extends TypeAdapter<T> {
	private static final Gson PLAIN = new Gson();
	private final TypeAdapter<T> delegate;

	protected ReflectiveTypeAdapter(Class<T> type) {
		delegate = PLAIN.getAdapter(type);
	}

	@Override
	public void write(JsonWriter out, T value) throws IOException {
		delegate.write(out, value);
	}

	@Override
	public T read(JsonReader in) throws IOException {
		return delegate.read(in);
	}
}
