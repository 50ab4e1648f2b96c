/*
 * Converts LicenseConfig to and from JSON for Gson, with property names handled as integer codes.
 * In write, each code goes to EnumCodeWriter, which emits the property name. In read,
 * JsonFieldReader turns each incoming name into a code, and a switch on that code picks the field.
 * Both directions use the same code for each of the five string fields, so a config written here
 * reads back into the same fields. The two helpers are fixed at construction and are the only
 * state the instance keeps.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class FiscalConfigAdapter extends TypeAdapter<LicenseConfig> implements AdapterFactory {
   /**
    * Turns each incoming property name into the integer code that read's switch dispatches on.
    */
   private JsonFieldReader fieldIdResolver;
   /**
    * Emits a property name for the integer code that write passes in.
    */
   private EnumCodeWriter fieldWriter;

   public FiscalConfigAdapter(Gson gson, JsonFieldReader fieldIdResolver, EnumCodeWriter fieldWriter) {
      this.fieldIdResolver = fieldIdResolver;
      this.fieldWriter = fieldWriter;
   }

   @Override
   public final void write(JsonWriter writer, LicenseConfig value) throws IOException {
      // A null config becomes JSON null, which read turns back into null.
      if (value == null) {
         writer.nullValue();
      } else {
         LicenseConfig model = value;
         EnumCodeWriter fieldWriter = this.fieldWriter;
         writer.beginObject();
         // Null fields are left out of the object rather than written as JSON null.
         if (model.url != null) {
            fieldWriter.writeName(writer, 205);
            writer.value(model.url);
         }

         if (model.user != null) {
            fieldWriter.writeName(writer, 561);
            writer.value(model.user);
         }

         if (model.password != null) {
            fieldWriter.writeName(writer, 283);
            writer.value(model.password);
         }

         if (model.account != null) {
            fieldWriter.writeName(writer, 563);
            writer.value(model.account);
         }

         if (model.checksum != null) {
            fieldWriter.writeName(writer, 539);
            writer.value(model.checksum);
         }

         writer.endObject();
      }
   }

   @Override
   public final LicenseConfig read(JsonReader reader) throws IOException {
      // The null token is consumed so that the reader ends up positioned after this value.
      if (reader.peek() == JsonToken.NULL) {
         reader.skipValue();
         return null;
      } else {
         LicenseConfig model = new LicenseConfig();
         JsonFieldReader fieldIdResolver = this.fieldIdResolver;
         reader.beginObject();

         // Fields absent from the object keep whatever new LicenseConfig() gave them; a repeated
         // name overwrites the earlier value.
         while (reader.hasNext()) {
            int fieldCode = fieldIdResolver.readNameIndex(reader);
            boolean isNull = reader.peek() == JsonToken.NULL;
            switch (fieldCode) {
               // Every case below handles three value shapes. JSON null sets the field to null. A
               // boolean is stored as "true" or "false". Anything else goes through nextString,
               // which in Gson also accepts a number and returns its literal text, but throws on
               // an object or array.
               case 205:
                  if (isNull) {
                     model.url = null;
                     reader.nextNull();
                  } else if (reader.peek() != JsonToken.BOOLEAN) {
                     model.url = reader.nextString();
                  } else {
                     model.url = Boolean.toString(reader.nextBoolean());
                  }
                  break;
               case 283:
                  if (isNull) {
                     model.password = null;
                     reader.nextNull();
                  } else if (reader.peek() != JsonToken.BOOLEAN) {
                     model.password = reader.nextString();
                  } else {
                     model.password = Boolean.toString(reader.nextBoolean());
                  }
                  break;
               case 539:
                  if (isNull) {
                     model.checksum = null;
                     reader.nextNull();
                  } else if (reader.peek() != JsonToken.BOOLEAN) {
                     model.checksum = reader.nextString();
                  } else {
                     model.checksum = Boolean.toString(reader.nextBoolean());
                  }
                  break;
               case 561:
                  if (isNull) {
                     model.user = null;
                     reader.nextNull();
                  } else if (reader.peek() != JsonToken.BOOLEAN) {
                     model.user = reader.nextString();
                  } else {
                     model.user = Boolean.toString(reader.nextBoolean());
                  }
                  break;
               case 563:
                  if (isNull) {
                     model.account = null;
                     reader.nextNull();
                  } else if (reader.peek() != JsonToken.BOOLEAN) {
                     model.account = reader.nextString();
                  } else {
                     model.account = Boolean.toString(reader.nextBoolean());
                  }
                  break;
               // Unknown codes have their value skipped, nested objects and arrays included, so
               // extra properties do not break parsing.
               default:
                  reader.skipValue();
            }
         }

         reader.endObject();
         return model;
      }
   }
}
