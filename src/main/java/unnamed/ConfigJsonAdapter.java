/*
 * Gson TypeAdapter for AccessLogicV1Configs that leaves the field work to the config object. It
 * passes the Gson instance and the read or write context given at construction to fromJson or
 * toJson. A JSON null maps to a null object and back.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.ixsanix.acces.devicegateway.AccessLogicV1Configs;

public final class ConfigJsonAdapter extends TypeAdapter implements AdapterFactory {
   private Gson gson;
   private JsonFieldReader readContext;
   private EnumCodeWriter writeContext;

   public ConfigJsonAdapter(Gson g, JsonFieldReader rc, EnumCodeWriter wc) {
      this.gson = g;
      this.readContext = rc;
      this.writeContext = wc;
   }

   public void write(JsonWriter out, Object value) throws IOException {
      if (value == null) {
         out.nullValue();
      } else {
         ((AccessLogicV1Configs)value).toJson(gson, out, writeContext);
      }
   }

   public Object read(JsonReader in) throws IOException {
      // The null token has to be consumed before returning, otherwise the reader would stay
      // positioned on it.
      if (in.peek() == JsonToken.NULL) {
         in.skipValue();
         return null;
      } else {
         // A new config object is built for each value that is read.
         AccessLogicV1Configs config = new AccessLogicV1Configs();
         config.fromJson(gson, in, readContext);
         return config;
      }
   }
}
