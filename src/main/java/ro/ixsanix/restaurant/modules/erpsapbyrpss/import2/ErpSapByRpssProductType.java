/*
 * A product type code and name held only for JSON round trips: there are no getters, and the two
 * fields go through streaming Gson under name indexes 132 and 68.
 */
package ro.ixsanix.restaurant.modules.erpsapbyrpss.import2;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import unnamed.EnumCodeWriter;
import unnamed.JsonFieldReader;

public class ErpSapByRpssProductType {
    private String PRODUCT_TYPE;
    private String PRODUCT_TYPE_NAME;


    public void toJson(Gson gson, JsonWriter writer, EnumCodeWriter names) throws IOException {
        writer.beginObject();
        // Each field is written only when it is non-null; for example, a type with just a code
        // yields an object with a single entry.
        if (PRODUCT_TYPE != null) {
            names.writeName(writer, 132);
            writer.value(PRODUCT_TYPE);
        }
        if (PRODUCT_TYPE_NAME != null) {
            names.writeName(writer, 68);
            writer.value(PRODUCT_TYPE_NAME);
        }
        writer.endObject();
    }

    public void fromJson(Gson gson, JsonReader reader, JsonFieldReader names) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int name = names.readNameIndex(reader);
            // A null value is consumed so the loop can move on to the next name, and the field
            // keeps what it had.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                continue;
            }
            switch (name) {
                case 132:
                    PRODUCT_TYPE = reader.nextString();
                    break;
                case 68:
                    PRODUCT_TYPE_NAME = reader.nextString();
                    break;
                // Unrecognized names are skipped together with their values.
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
    }
}
