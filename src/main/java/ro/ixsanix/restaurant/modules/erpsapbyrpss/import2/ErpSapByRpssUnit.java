/*
 * A unit code and name used only in JSON round trips, with no getters; the fields map to name
 * indexes 232 and 535 in both directions.
 */
package ro.ixsanix.restaurant.modules.erpsapbyrpss.import2;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import unnamed.EnumCodeWriter;
import unnamed.JsonFieldReader;

public class ErpSapByRpssUnit {
    private String UNIT;
    private String UNIT_NAME;


    public void toJson(Gson gson, JsonWriter writer, EnumCodeWriter names) throws IOException {
        writer.beginObject();
        // Absent fields stay out of the object instead of being written as JSON null.
        if (UNIT != null) {
            names.writeName(writer, 232);
            writer.value(UNIT);
        }
        if (UNIT_NAME != null) {
            names.writeName(writer, 535);
            writer.value(UNIT_NAME);
        }
        writer.endObject();
    }

    public void fromJson(Gson gson, JsonReader reader, JsonFieldReader names) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int name = names.readNameIndex(reader);
            // Null values are read and dropped, leaving the field untouched.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                continue;
            }
            switch (name) {
                case 232:
                    UNIT = reader.nextString();
                    break;
                case 535:
                    UNIT_NAME = reader.nextString();
                    break;
                // Other names are skipped whole, so the loop reaches the end of the object
                // cleanly.
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
    }
}
