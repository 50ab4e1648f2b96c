/*
 * A single EAN-13 barcode record with hand-written streaming JSON; its one field is written and
 * read under name index 244.
 */
package ro.ixsanix.restaurant.modules.erpsapbyrpss.import2;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import unnamed.EnumCodeWriter;
import unnamed.JsonFieldReader;

public class ErpSapByRpssEanCode {
    private String BAR_CODE_EAN13;


    public String getBAR_CODE_EAN13() {
        return BAR_CODE_EAN13;
    }

    public void toJson(Gson gson, JsonWriter writer, EnumCodeWriter names) throws IOException {
        writer.beginObject();
        // Left out when null, so the output can be an empty object.
        if (BAR_CODE_EAN13 != null) {
            names.writeName(writer, 244);
            writer.value(BAR_CODE_EAN13);
        }
        writer.endObject();
    }

    public void fromJson(Gson gson, JsonReader reader, JsonFieldReader names) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int name = names.readNameIndex(reader);
            // Null values are consumed and skipped, so the field keeps its previous value.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                continue;
            }
            switch (name) {
                case 244:
                    BAR_CODE_EAN13 = reader.nextString();
                    break;
                // For any other name, the whole value is skipped, including nested objects.
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
    }
}
