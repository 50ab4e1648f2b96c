/*
 * Serializes and deserializes a Coordinate with Gson, writing x under code 300 and y under code
 * 500 instead of field names. Both fields are boxed Integers handled by Gson's Integer adapter, so
 * a null coordinate is written as JSON null and read back as null. read maps each incoming name to
 * its code through the JsonFieldReader and skips unknown codes, so the order of fields in the
 * input does not matter.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson TypeAdapter for Coordinate; field names are written and read as numeric codes.
 */
public final class CoordinateTypeAdapter extends TypeAdapter implements AdapterFactory  { 

	private Gson gson; 	
	private JsonFieldReader keyResolver; 	
	private EnumCodeWriter valueWriter; 	
	
	/**
	 * Creates a TypeAdapter registrable with GsonBuilder 
	 */
	public CoordinateTypeAdapter(Gson gson, JsonFieldReader keyResolver, EnumCodeWriter valueWriter) 
	{		
		super(); 		
		this.gson = gson; 		
		this.keyResolver = keyResolver; 		
		this.valueWriter = valueWriter; 
	} 

	/**
	 * Writes a coordinate instance to the stream; null fields are written as nulls.
	 */
	@Override
	public final void write(JsonWriter out, Object value) throws IOException  { 
		
		if (value == null)
		{
			out.nullValue();
			return;
		}
		
		// A value that is not a Coordinate fails here with ClassCastException.
		Coordinate product = (Coordinate) value; 		
		
		Gson g = gson; 		
		EnumCodeWriter w = valueWriter; 	
		
		out.beginObject(); 
		
		JsonWriter out2 = out; 		
		Coordinate p = product; 		
		Gson gson = g; 		
		EnumCodeWriter ew = w; 
		
		{
			Integer x = p.x; 			
			// This code must match case 300 in read, or x is skipped when it is read back.
			ew.writeName(out2, 300); 			
			GsonAdapters.getTypeAdapter(gson, Integer.class, x).write(out2, x); 
		}
		
		{
			Integer y = p.y; 			
			ew.writeName(out2, 500); 			
			GsonAdapters.getTypeAdapter(gson, Integer.class, y).write(out2, y); 
		}

		out.endObject(); 	
	}

	/**
	 * Reads a coordinate instance from the stream. 
	 */
	@Override
	public final Object read(JsonReader in) throws IOException { 

		if (in.peek() == JsonToken.NULL)
		{
			in.skipValue();
			return null;
		}
		
		final Coordinate product = new Coordinate(); 		
		
		final Gson g = gson; 		
		final JsonFieldReader is = keyResolver; 	
		
		in.beginObject(); 
		
		JsonReader m = in; 		
		Coordinate p = product; 		
		Gson gson = g; 		
		JsonFieldReader kr = is; 
		
		while (m.hasNext())
		{
			int f = kr.readNameIndex(m); 
			
			// Checked before dispatch so a JSON null is consumed with nextNull and stored as null.
			boolean b = m.peek() != JsonToken.NULL; 			
			
			switch (f)
			{ 	
				case 500: 			
					if (b) 			
					{
						p.y = gson.getAdapter(Integer.class).read(m); 
					} 		
					else 		
					{
						p.y = null; 			
						m.nextNull(); 
					} 			
					break; 			
				case 300: 			
					if (b) 			
					{
						p.x = gson.getAdapter(Integer.class).read(m); 
					} 		
					else 		
					{
						p.x = null; 			
						m.nextNull(); 
					} 			
					break; 			
				default: 			
					// Unknown codes are skipped, so extra members do not break the read.
					m.skipValue(); 
			} 
		} 
		
		in.endObject(); 
		
		return product; 
	}
}
