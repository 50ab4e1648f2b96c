/*
 * Serializes and deserializes a Category through Gson's streaming API, using numeric codes in
 * place of JSON field names. write has the EnumCodeWriter emit each field's code as its name. The
 * nested names and descriptions maps and the products list go to adapters looked up from Gson by
 * type token. read asks the JsonFieldReader for each name's code and dispatches on it. The codes
 * in write and the case labels in read must stay paired, or a field written under one code is
 * skipped when it is read back.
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
 * Gson TypeAdapter for Category; field names are written and read as numeric codes.
 */
public final class CategoryTypeAdapter extends TypeAdapter implements AdapterFactory  { 

	/**
	 * Supplies the adapters for the nested names, descriptions and products values.
	 */
	private Gson gson; 	
	/**
	 * Turns each incoming JSON name into the int code that read switches on.
	 */
	private JsonFieldReader keyResolver; 	
	/**
	 * Writes each field's int code as its JSON name in write.
	 */
	private EnumCodeWriter valueWriter; 	
	
	/**
	 * Creates a TypeAdapter registrable with GsonBuilder 
	 */
	public CategoryTypeAdapter(Gson gson, JsonFieldReader keyResolver, EnumCodeWriter valueWriter) 
	{		
		super(); 		
		this.gson = gson; 		
		this.keyResolver = keyResolver; 		
		this.valueWriter = valueWriter; 
	} 

	/**
	 * Writes a category instance to the stream; null fields are written as nulls.
	 */
	@Override
	public final void write(JsonWriter out, Object value) throws IOException  { 
		
		if (value == null)
		{
			out.nullValue();
			return;
		}
		
		// A value that is not a Category fails here with ClassCastException.
		Category product = (Category) value; 		
		
		Gson g = gson; 		
		EnumCodeWriter w = valueWriter; 	
		
		out.beginObject(); 
		
		JsonWriter out2 = out; 		
		Category p = product; 		
		Gson gson = g; 		
		EnumCodeWriter ew = w; 
		
		{
			// This order fixes the output order: id (76), sortOrder (45), code (385), names (209),
			// descriptions (543), products (71). read accepts the fields in any order.
			ew.writeName(out2, 76); 		
			out2.value(p.id); 
		} 	
		
		{
			ew.writeName(out2, 45); 		
			out2.value(p.sortOrder); 
		} 	
		
		{
			ew.writeName(out2, 385); 			
			out2.value(p.code); 
		}
		
		{
			Map names = p.names; 			
			ew.writeName(out2, 209); 			
			GsonAdapters.getTypeAdapter(gson, new ProductNameMapTypeToken(), names).write(out2, names); 
		}
		
		{
			Map descriptions = p.descriptions; 			
			ew.writeName(out2, 543); 			
			GsonAdapters.getTypeAdapter(gson, new ProductDescriptionMapTypeToken(), descriptions).write(out2, descriptions); 
		}
		
		{
			List products = p.products; 			
			ew.writeName(out2, 71); 			
			GsonAdapters.getTypeAdapter(gson, new ProductListTypeToken(), products).write(out2, products); 
		}

		out.endObject(); 	
	}

	/**
	 * Reads a category instance from the stream. 
	 */
	@Override
	public final Object read(JsonReader in) throws IOException { 

		if (in.peek() == JsonToken.NULL)
		{
			in.skipValue();
			return null;
		}
		
		final Category product = new Category(); 		
		
		final Gson g = gson; 		
		final JsonFieldReader is = keyResolver; 	
		
		in.beginObject(); 
		
		JsonReader m = in; 		
		Category p = product; 		
		Gson gson = g; 		
		JsonFieldReader kr = is; 
		
		while (m.hasNext())
		{
			// Codes with no matching case go to the default branch, where the value is skipped, so
			// extra members in the input do not fail the read.
			int f = kr.readNameIndex(m); 
			
			// Checked once before the switch so each branch can consume a JSON null with nextNull
			// instead of reading a typed value.
			boolean b = m.peek() != JsonToken.NULL; 			
			
			switch (f)
			{ 	
				case 385: 			
					if (b) 			
					{
						// A boolean token is accepted and stored as its text, so true becomes
						// "true". Other tokens go through nextString.
						if (m.peek() != JsonToken.BOOLEAN) 			
						{
							p.code = m.nextString(); 
						} 			
						else 			
						{
							p.code = java.lang.Boolean.toString(m.nextBoolean()); 
						} 
					} 		
					else 		
					{
						p.code = null; 			
						m.nextNull(); 
					} 			
					break; 			
				case 45: 			
					if (b) 			
					{
						try
						{
							// nextInt throws NumberFormatException for input such as "12.5" or a
							// non-numeric string. It is rethrown as JsonSyntaxException so Gson
							// callers see a parse error.
							p.sortOrder = m.nextInt(); 
						} 						
						catch (NumberFormatException ex) 					
						{
							throw new JsonSyntaxException(ex); 
						} 
					} 		
					else 		
					{
						// id and sortOrder are ints, so a JSON null is consumed and the field
						// keeps the value it got when the Category was constructed.
						m.nextNull(); 
					} 			
					break; 			
				case 209: 			
					if (b) 			
					{
						p.names = (Map) gson.getAdapter(new ProductNameMapTypeToken()).read(m); 
					} 		
					else 		
					{
						p.names = null; 			
						m.nextNull(); 
					} 			
					break; 			
				case 76: 			
					if (b) 			
					{
						try
						{
							p.id = m.nextInt(); 
						} 						
						catch (NumberFormatException ex) 					
						{
							throw new JsonSyntaxException(ex); 
						} 
					} 		
					else 		
					{
						m.nextNull(); 
					} 			
					break; 			
				case 71: 			
					if (b) 			
					{
						p.products = (List) gson.getAdapter(new ProductListTypeToken()).read(m); 
					} 		
					else 		
					{
						p.products = null; 			
						m.nextNull(); 
					} 			
					break; 			
				case 543: 			
					if (b) 			
					{
						p.descriptions = (Map) gson.getAdapter(new ProductDescriptionMapTypeToken()).read(m); 
					} 		
					else 		
					{
						p.descriptions = null; 			
						m.nextNull(); 
					} 			
					break; 			
				default: 			
					m.skipValue(); 
			} 
		} 
		
		// Reached once hasNext is false, after a case or skipValue has consumed every member.
		in.endObject(); 
		
		return product; 
	}
}
