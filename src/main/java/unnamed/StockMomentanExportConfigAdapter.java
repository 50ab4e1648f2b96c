/*
 * Gson TypeAdapter for StockMomentanExportConfiguration. On write, a null becomes JSON null;
 * otherwise the writer is handed to the configuration's toJson with the stored Gson and
 * EnumCodeWriter. On read, JSON null yields null; otherwise a new configuration is filled by
 * fromJson with the JsonFieldReader.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.ixsanix.restaurant.modules.stockmomentanexport.StockMomentanExportConfiguration;

public final class StockMomentanExportConfigAdapter extends TypeAdapter implements AdapterFactory {

	private Gson gson;
	
	private JsonFieldReader readContext;
	
	private EnumCodeWriter writeContext;
	
	
	public StockMomentanExportConfigAdapter(Gson gson, JsonFieldReader r, EnumCodeWriter w) {
		this.gson = gson;
		this.readContext = r;
		this.writeContext = w;
	}

	@Override
	public final void write(JsonWriter jsonWriter, Object o) throws IOException {
		if(o == null){
			jsonWriter.nullValue();
		}else {
			StockMomentanExportConfiguration config = (StockMomentanExportConfiguration)o;
			config.toJson(this.gson,jsonWriter,this.writeContext);
		}

	}

	@Override
	public final Object read(JsonReader jsonReader) throws IOException {
		// skipValue consumes the null token so the reader moves past this value before null is
		// returned.
		if(jsonReader.peek() == JsonToken.NULL){
			jsonReader.skipValue();
			return null;
		}
		StockMomentanExportConfiguration config = new StockMomentanExportConfiguration();
		config.fromJson(this.gson,jsonReader,this.readContext);
		return config;
	}

}
