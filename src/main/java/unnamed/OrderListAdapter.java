/*
 * Gson adapter for OrderList: write hands the list to its own toJson and read fills a new
 * OrderList through fromJson, each with the shared Gson and the stored context. A null on either
 * side stays null.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.ixsanix.restaurant.modules.livrariordersimport.OrderList;

public final class OrderListAdapter extends TypeAdapter implements AdapterFactory
{
	private Gson gson;
	private JsonFieldReader readContext;
	private EnumCodeWriter writeContext;
	
	public OrderListAdapter(Gson pGson, JsonFieldReader pRead, EnumCodeWriter pWrite) {
		gson = pGson;
		readContext = pRead;
		writeContext = pWrite;
		}

	@Override
	public void write(JsonWriter out, Object val) throws IOException 
	{		
		// A null list is written as a JSON null.
		if (val == null) {
			out.nullValue();
			return;
		}
		final OrderList x = (OrderList) val;			
		x.toJson(gson, out, writeContext);
	}

	@Override
	public Object read(JsonReader in) throws IOException 
	{
		if (in.peek() == JsonToken.NULL) 
		{
			// The null must be consumed, because peek does not advance the reader.
			in.skipValue();
			 return null;
		}
		final OrderList x = new OrderList();		
		x.fromJson(gson, in, readContext);		
		return x;
	}
}
