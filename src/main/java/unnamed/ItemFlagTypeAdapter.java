package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Maps RoleAttribute constants to numeric codes and back. Write and read must agree on every code.
 */
public final class ItemFlagTypeAdapter extends TypeAdapter<RoleAttribute> implements AdapterFactory
{
	private static final int PRICES = 196;
	private static final int AICTT = 11;
	private static final int WEIGHT = 486;
	
	/**
	 * Componenta pentru scrierea codurilor din interiorul enumeratiei.
	 */
	private EnumCodeWriter nameWriter;

	/**
	 * Componenta pentru citirea codurilor din interiorul enumeratiei.
	 */
	private JsonFieldReader nameReader;
	
	/**
	 * Construieste un nou adaptor, avand date functionale.
	 * @param nameReader componenta pentru citirea numelor.
	 * @param nameWriter componenta pentru scrierea numelor.
	 */
	public ItemFlagTypeAdapter(JsonFieldReader nameReader, EnumCodeWriter nameWriter)
	{
		super();
		this.nameReader = nameReader;
		this.nameWriter = nameWriter;
	}
	
	@Override
	public final void write(JsonWriter writer, RoleAttribute value) throws IOException
	{
		if (value == null)
		{
			writer.nullValue();
			return;
		}

		// Any other constant is written as -1. Read does not recognize -1, so it comes back as
		// null.
		int flagCode =
			(value == RoleAttribute.PRICES) ? PRICES:
			(value == RoleAttribute.AVAILABLE_IN_THIS_ROLE) ? AICTT:
			(value == RoleAttribute.WEIGHT_MODIFIER) ? WEIGHT: -1;

		nameWriter.writeValue(writer, flagCode);
	}
	
	@Override
	public final RoleAttribute read(JsonReader reader) throws IOException
	{
		int flagCode = nameReader.readStringIndex(reader);

		RoleAttribute obj = null;

		// Unknown codes give null instead of an error.
		switch (flagCode)
		{
		case PRICES:
			obj = RoleAttribute.PRICES;
			break;
		case AICTT:
			obj = RoleAttribute.AVAILABLE_IN_THIS_ROLE;
			break;
		case WEIGHT:
			obj = RoleAttribute.WEIGHT_MODIFIER;
			break;
		}
		
		return obj;
	}
}
