/*
 * Gson adapter for OnlineShopProductsImportConfiguration that relies on the configuration's own
 * toJson and fromJson methods. The Gson instance and the read and write contexts are fixed at
 * construction. A null configuration is written as JSON null, and a JSON null reads back as null.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductsImportConfiguration;

public final class OnlineShopProductsImportConfigurationAdapter extends TypeAdapter implements AdapterFactory {
   private Gson gson;
   private JsonFieldReader readContext;
   private EnumCodeWriter writeContext;

   public OnlineShopProductsImportConfigurationAdapter(Gson gson, JsonFieldReader readContext, EnumCodeWriter writeContext) {
      this.gson = gson;
      this.readContext = readContext;
      this.writeContext = writeContext;
   }

   public final void write(JsonWriter writer, Object value) throws IOException {
      if(value == null) {
         writer.nullValue();
      } else {
         ((OnlineShopProductsImportConfiguration)value).toJson(this.gson, writer, this.writeContext);
      }
   }

   public final Object read(JsonReader reader) throws IOException {
      // The null token is consumed before returning so the stream stays positioned after this
      // value.
      if(reader.peek() == JsonToken.NULL) {
         reader.skipValue();
         return null;
      } else {
         OnlineShopProductsImportConfiguration configuration;
         (configuration = new OnlineShopProductsImportConfiguration()).fromJson(this.gson, reader, this.readContext);
         return configuration;
      }
   }
}
