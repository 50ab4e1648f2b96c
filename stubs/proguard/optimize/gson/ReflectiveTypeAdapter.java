// Stand-in for the adapters ProGuard generated for library beans whose sources are absent: reads and writes the bean field by field, by field name, with the program's Gson.
package proguard.optimize.gson;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.JsonAdapterAnnotationTypeAdapterFactory;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collections;

public abstract class ReflectiveTypeAdapter<T> extends TypeAdapter<T> {
	private final TypeAdapter<T> delegate;

	protected ReflectiveTypeAdapter(Gson gson, Class<T> type) {
		ConstructorConstructor constructors = new ConstructorConstructor(Collections.emptyMap(), true, Collections.emptyList());
		delegate = new ReflectiveTypeAdapterFactory(constructors, FieldNamingPolicy.IDENTITY, Excluder.DEFAULT,
				new JsonAdapterAnnotationTypeAdapterFactory(constructors), Collections.emptyList()).create(gson, TypeToken.get(type));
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
