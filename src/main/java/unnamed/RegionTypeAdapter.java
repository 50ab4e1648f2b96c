package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Maps Language constants to numeric codes and back. Write and read must agree on every code.
 */
public final class RegionTypeAdapter extends TypeAdapter<Language> implements AdapterFactory
{
	private static final int EN = 99;
	private static final int CN = 53;
	private static final int RO = 304;
	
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
	public RegionTypeAdapter(JsonFieldReader nameReader, EnumCodeWriter nameWriter)
	{
		super();
		this.nameReader = nameReader;
		this.nameWriter = nameWriter;
	}
	
	@Override
	public final void write(JsonWriter writer, Language value) throws IOException
	{
		if (value == null)
		{
			writer.nullValue();
			return;
		}

		// Any other constant is written as -1. Read does not recognize -1, so it comes back as
		// null.
		int flagCode =
			(value == Language.EN) ? EN:
			(value == Language.CN) ? CN:
			(value == Language.RO) ? RO: -1;

		nameWriter.writeValue(writer, flagCode);
	}
	
	@Override
	public final Language read(JsonReader reader) throws IOException
	{
		int flagCode = nameReader.readStringIndex(reader);

		Language obj = null;

		// Unknown codes give null instead of an error.
		switch (flagCode)
		{
		case EN:
			obj = Language.EN;
			break;
		case CN:
			obj = Language.CN;
			break;
		case RO:
			obj = Language.RO;
			break;
		}
		
		return obj;
	}
}
