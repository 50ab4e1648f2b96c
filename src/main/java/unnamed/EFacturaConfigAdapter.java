/*
 * Gson type adapter that reads and writes EFacturaServiceConfiguration values by delegating to the
 * object's own toJson and fromJson methods. It passes along the Gson instance and the write or
 * read helper given at construction. A JSON null maps to a Java null in both directions.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.ixsanix.restaurant.modules.efactura.EFacturaServiceConfiguration;

public final class EFacturaConfigAdapter extends TypeAdapter implements AdapterFactory {

  private Gson gson;
  private JsonFieldReader readContext;
  private EnumCodeWriter writeContext;

  public EFacturaConfigAdapter(Gson gson, JsonFieldReader readContext, EnumCodeWriter hierarchyAdapter) {
    this.gson = gson;
    this.readContext = readContext;
    writeContext = hierarchyAdapter;
  }

  @Override
  public final void write(JsonWriter writer, Object t) throws IOException {
    if (t == null) {
      writer.nullValue();
      return;
    }

    EFacturaServiceConfiguration obj = (EFacturaServiceConfiguration) t;
    obj.toJson(gson, writer, writeContext);
  }

  @Override
  public final Object read(JsonReader reader) throws IOException {

    // Consumes the null token so the reader sits past this value before null is returned.
    if (reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }

    final EFacturaServiceConfiguration obj = new EFacturaServiceConfiguration();
    obj.fromJson(gson, reader, readContext);

    return obj;
  }
}
