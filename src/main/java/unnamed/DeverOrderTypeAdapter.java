/*
 * Converts DeverOrderTypeEnum values to and from integer codes, writing through the write context
 * and reading through the read context; both directions use the same five code pairs.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.ixsanix.restaurant.modules.livrariordersimport.DeverOrderTypeEnum;

public final class DeverOrderTypeAdapter extends TypeAdapter implements AdapterFactory
{
	private JsonFieldReader readContext;
	private EnumCodeWriter writeContext;
	
	public DeverOrderTypeAdapter(JsonFieldReader pRead, EnumCodeWriter pWrite) {		
		readContext = pRead;
		writeContext = pWrite;
		}
	

	@Override
	public void write(JsonWriter out, Object val) throws IOException 
	{		
		if (val == null) {
			out.nullValue();
			return;
		}
		// Any value that matches none of the five constants is written as -1.
		int code = -1;
		if (val == DeverOrderTypeEnum.INVENTORY) { code = 81; }
		else if (val == DeverOrderTypeEnum.TRANSFER) { code = 149; }
		else if (val == DeverOrderTypeEnum.OUTDATED_GOODS) { code = 3; }
		else if (val == DeverOrderTypeEnum.REGULAR_ORDER) { code = 159; }
		else if (val == DeverOrderTypeEnum.CONSUMPTION) { code = 115*3+28; }
		writeContext.writeValue(out, code);
	}

	
	@Override
	public Object read(JsonReader in) throws IOException 
	{
		int code = readContext.readStringIndex(in);
		DeverOrderTypeEnum orderType = null;
		// There is no default branch, so an unknown code, including the -1 written above, reads
		// back as null.
		switch (code) 
		{
			case  81: orderType = DeverOrderTypeEnum.INVENTORY; break;			
			case  149: orderType = DeverOrderTypeEnum.TRANSFER; break;			
			case  3 : orderType = DeverOrderTypeEnum.OUTDATED_GOODS; break;			
			case  159: orderType = DeverOrderTypeEnum.REGULAR_ORDER; break;			
			case  28+ 115*3: orderType = DeverOrderTypeEnum.CONSUMPTION; break;			
		}
		return orderType;
	}

}
