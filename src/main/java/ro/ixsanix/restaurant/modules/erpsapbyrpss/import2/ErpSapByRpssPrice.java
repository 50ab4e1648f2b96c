/*
 * A price record with one numeric value, written and read through streaming Gson under name index
 * 485.
 */
package ro.ixsanix.restaurant.modules.erpsapbyrpss.import2;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import unnamed.EnumCodeWriter;
import unnamed.JsonFieldReader;

public class ErpSapByRpssPrice {
    private double VALOARE_PRET;


    public double getVALOARE_PRET() {
        return VALOARE_PRET;
    }

    public void toJson(Gson gson, JsonWriter writer, EnumCodeWriter names) throws IOException {
        writer.beginObject();
        // Always written, because a primitive double has no null, so 0.0 is written when nothing
        // was read. JsonWriter rejects NaN or infinite values unless it is lenient.
        names.writeName(writer, 485);
        writer.value(VALOARE_PRET);
        writer.endObject();
    }

    public void fromJson(Gson gson, JsonReader reader, JsonFieldReader names) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int name = names.readNameIndex(reader);
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                continue;
            }
            switch (name) {
                case 485:
                    // nextDouble also accepts a numeric string such as "12.5" and throws
                    // NumberFormatException for other text.
                    VALOARE_PRET = reader.nextDouble();
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
    }
}
