/*
 * Gson TypeAdapter that delegates JSON conversion to JsonExportBean itself. write gives the
 * object, the Gson instance and writeContext to JsonExportBean.toJson. read creates an empty
 * JsonExportBean and has fromJson populate it from the reader using readContext. Null becomes a
 * JSON null, and a JSON null reads back as null.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.prinezo.android.foodtablet.JsonExportBean;

/**
 * Adaptor Gson pentru JsonExportBean.
 */
public final class JsonExportBeanAdapter extends TypeAdapter implements AdapterFactory {

    /**
     * Set only in the constructor and passed unchanged to toJson and fromJson.
     */
    private Gson gson;
    private JsonFieldReader readContext;
    private EnumCodeWriter writeContext;

    public JsonExportBeanAdapter(Gson gson, JsonFieldReader readContext, EnumCodeWriter writeContext) {
        this.gson = gson;
        this.readContext = readContext;
        this.writeContext = writeContext;
    }

    // ─── write ───────────────────────────────────────────────────────────────────

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        // A value of another type fails here with ClassCastException.
        JsonExportBean obj = (JsonExportBean) value;
        obj.toJson(gson, writer, writeContext);
    }

    // ─── read ────────────────────────────────────────────────────────────────────

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // Because peek does not advance the reader, skipValue consumes the null so that the reader
        // continues after it.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        JsonExportBean obj = new JsonExportBean();
        obj.fromJson(gson, reader, readContext);
        return obj;
    }
}
