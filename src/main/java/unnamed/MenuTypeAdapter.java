/*
 * Serializes and deserializes a Menu with Gson, using numeric codes as JSON names: id is 45, names
 * is 209 and categories is 308. The nested names map and category list go through adapters that
 * Gson resolves from their type tokens, so each Category is handled by the adapter registered for
 * it. read maps each name to its code through the JsonFieldReader, dispatches on the code and
 * skips unknown codes.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Gson TypeAdapter for Menu; field names are written and read as numeric codes.
 */
public final class MenuTypeAdapter extends TypeAdapter implements AdapterFactory  { 

	private Gson gson; 	
	private JsonFieldReader keyResolver; 	
	private EnumCodeWriter valueWriter; 	
	
	/**
	 * Creates a TypeAdapter registrable with GsonBuilder 
	 */
	public MenuTypeAdapter(Gson gson, JsonFieldReader keyResolver, EnumCodeWriter valueWriter) 
	{		
		super(); 		
		this.gson = gson; 		
		this.keyResolver = keyResolver; 		
		this.valueWriter = valueWriter; 
	} 

	/**
	 * Writes a menu instance to the stream; null fields are written as nulls.
	 */
	@Override
	public final void write(JsonWriter out, Object value) throws IOException  { 
		
		if (value == null)
		{
			out.nullValue();
			return;
		}
		
		// A value that is not a Menu fails here with ClassCastException.
		Menu product = (Menu) value; 		
		
		Gson g = gson; 		
		EnumCodeWriter w = valueWriter; 	
		
		out.beginObject(); 
		
		JsonWriter out2 = out; 		
		Menu p = product; 		
		Gson gson = g; 		
		EnumCodeWriter ew = w; 
		
		{
			// The category adapter also uses code 45, for sortOrder. Codes only need to be unique
			// within one object.
			ew.writeName(out2, 45); 		
			out2.value(p.id); 
		} 	
		
		{
			Map names = p.names; 			
			ew.writeName(out2, 209); 			
			GsonAdapters.getTypeAdapter(gson, new CategoryNameMapTypeToken(), names).write(out2, names); 
		}
		
		{
			List categories = p.categories; 			
			ew.writeName(out2, 308); 			
			GsonAdapters.getTypeAdapter(gson, new CategoryListTypeToken(), categories).write(out2, categories); 
		}

		out.endObject(); 	
	}

	/**
	 * Reads a menu instance from the stream. 
	 */
	@Override
	public final Object read(JsonReader in) throws IOException { 

		if (in.peek() == JsonToken.NULL)
		{
			in.skipValue();
			return null;
		}
		
		final Menu product = new Menu(); 		
		
		final Gson g = gson; 		
		final JsonFieldReader is = keyResolver; 	
		
		in.beginObject(); 
		
		JsonReader m = in; 		
		Menu p = product; 		
		Gson gson = g; 		
		JsonFieldReader kr = is; 
		
		while (m.hasNext())
		{
			int f = kr.readNameIndex(m); 
			
			boolean b = m.peek() != JsonToken.NULL; 			
			
			switch (f)
			{ 	
				case 45: 			
					if (b) 			
					{
						try
						{
							// A non-integer number or string makes nextInt throw, and it is
							// rethrown as JsonSyntaxException.
							p.id = m.nextInt(); 
						} 						
						catch (NumberFormatException ex) 					
						{
							throw new JsonSyntaxException(ex); 
						} 
					} 		
					else 		
					{
						// id is an int, so a JSON null leaves it at its constructed value.
						m.nextNull(); 
					} 			
					break; 			
				case 209: 			
					if (b) 			
					{
						p.names = (Map) gson.getAdapter(new CategoryNameMapTypeToken()).read(m); 
					} 		
					else 		
					{
						p.names = null; 			
						m.nextNull(); 
					} 			
					break; 			
				case 308: 			
					if (b) 			
					{
						p.categories = (List) gson.getAdapter(new CategoryListTypeToken()).read(m); 
					} 		
					else 		
					{
						p.categories = null; 			
						m.nextNull(); 
					} 			
					break; 			
				default: 			
					m.skipValue(); 
			} 
		} 
		
		in.endObject(); 
		
		return product; 
	}
}
