/*
 * Gson adapter for FiscalReceiptInfo that leaves field handling to the object's toJson and
 * fromJson, passing the shared Gson and the matching read or write context. A Java null is written
 * as a JSON null, and a JSON null is read as a Java null.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.ixsanix.restaurant.modules.livrariordersimport.FiscalReceiptInfo;

public final class FiscalReceiptInfoAdapter extends TypeAdapter implements AdapterFactory
{
	private Gson gson;
	private JsonFieldReader readContext;
	private EnumCodeWriter writeContext;
	
	public FiscalReceiptInfoAdapter(Gson pGson, JsonFieldReader pRead, EnumCodeWriter pWrite) {
		gson = pGson;
		readContext = pRead;
		writeContext = pWrite;
		}

	@Override
	public void write(JsonWriter out, Object val) throws IOException 
	{		
		// The null check comes before the cast to FiscalReceiptInfo.
		if (val == null) {
			out.nullValue();
			return;
		}
		final FiscalReceiptInfo x = (FiscalReceiptInfo) val;			
		x.toJson(gson, out, writeContext);
	}

	@Override
	public Object read(JsonReader in) throws IOException 
	{
		if (in.peek() == JsonToken.NULL) 
		{
			// Skipping the value advances past the null, which peek alone does not do.
			in.skipValue();
			 return null;
		}
		final FiscalReceiptInfo x = new FiscalReceiptInfo();		
		x.fromJson(gson, in, readContext);		
		return x;
	}
}
