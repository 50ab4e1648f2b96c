/*
 * Gson adapter that writes each ProductTypeIndication as a numeric code through the write context.
 * It reads the value back from the index the read context returns. write and read use the same
 * code pairs, 289, 256 and 4, so each constant round-trips to itself.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.ixsanix.restaurant.modules.onlineshopproductsimport.ProductTypeIndication;

public final class ProductTypeIndicationAdapter extends TypeAdapter implements AdapterFactory {
   private JsonFieldReader readContext;
   private EnumCodeWriter writeContext;

   public ProductTypeIndicationAdapter(JsonFieldReader readContext, EnumCodeWriter writeContext) {
      this.readContext = readContext;
      this.writeContext = writeContext;
   }

   public final void write(JsonWriter writer, Object value) throws IOException {
      if(value == null) {
         writer.nullValue();
      } else {
         EnumCodeWriter codeWriter = this.writeContext;
         // Any other non-null value keeps -1, and read turns -1 into null.
         int code = -1;

         if(value == ProductTypeIndication.MARFA) {
            code = 289;
         } else if(value == ProductTypeIndication.PRODUS_FINIT) {
            code = 256;
         } else if(value == ProductTypeIndication.SERVICIU) {
            code = 4;
         }

         codeWriter.writeValue(writer, code);
      }
   }

   public final Object read(JsonReader reader) throws IOException {
      switch(this.readContext.readStringIndex(reader)) {
      case 4:
         return ProductTypeIndication.SERVICIU;
      case 256:
         return ProductTypeIndication.PRODUS_FINIT;
      case 289:
         return ProductTypeIndication.MARFA;
      // Unknown codes yield null rather than an exception.
      default:
         return null;
      }
   }
}
