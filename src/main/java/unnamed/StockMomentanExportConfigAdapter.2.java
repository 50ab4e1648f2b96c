package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.ixsanix.restaurant.modules.stockmomentanexport.StockMomentanExportConfiguration;

public final class StockMomentanExportConfigAdapter
extends TypeAdapter
implements AdapterFactory {

    private Gson gson;
    private JsonFieldReader readContext;
    private EnumCodeWriter writeContext;

    public StockMomentanExportConfigAdapter(Gson p_gson, JsonFieldReader p_readContext, EnumCodeWriter p_writeContext) {
        super();
        gson = p_gson;
        readContext = p_readContext;
        writeContext = p_writeContext;
    }

     @Override
     public void write(JsonWriter out, Object obj)
            throws IOException {
        if (obj == null) {
            out.nullValue();
            return;
        };
        StockMomentanExportConfiguration value = (StockMomentanExportConfiguration) obj;
        value.toJson(gson, out, writeContext);
    }

     @Override
     public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        } else {
            Object result = new StockMomentanExportConfiguration();
            ((StockMomentanExportConfiguration) result).fromJson(gson, reader, readContext);
            return result;
        }
    }

}
