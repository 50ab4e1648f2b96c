/*
 * A category record read and written by hand with streaming Gson, where field names pass through
 * EnumCodeWriter and JsonFieldReader as numeric indexes. Each field uses the same index in both
 * directions: 422 for the code and 360 for the name.
 */
package ro.ixsanix.restaurant.modules.erpsapbyrpss.import2;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import unnamed.EnumCodeWriter;
import unnamed.JsonFieldReader;

public class ErpSapByRpssCategory {
    private String CATEGORY_CODE;
    private String CATEGORY_NAME;


    public String getCATEGORY_CODE() {
        return CATEGORY_CODE;
    }

    public String getCATEGORY_NAME() {
        return CATEGORY_NAME;
    }

    public void toJson(Gson gson, JsonWriter writer, EnumCodeWriter names) throws IOException {
        writer.beginObject();
        // Null fields are left out, so reading the output back leaves them null.
        if (CATEGORY_CODE != null) {
            names.writeName(writer, 422);
            writer.value(CATEGORY_CODE);
        }
        if (CATEGORY_NAME != null) {
            names.writeName(writer, 360);
            writer.value(CATEGORY_NAME);
        }
        writer.endObject();
    }

    public void fromJson(Gson gson, JsonReader reader, JsonFieldReader names) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int name = names.readNameIndex(reader);
            // A JSON null is consumed and ignored, and the field keeps its earlier value. The name
            // index must be read first so that peek sees the value.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                continue;
            }
            switch (name) {
                case 422:
                    CATEGORY_CODE = reader.nextString();
                    break;
                case 360:
                    CATEGORY_NAME = reader.nextString();
                    break;
                // Unknown names are skipped along with their values, so extra fields do not break
                // parsing.
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
    }
}
