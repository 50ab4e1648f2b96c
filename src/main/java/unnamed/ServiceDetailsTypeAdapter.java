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
 * Writes ProductOption as an object keyed by the numeric codes below. Unknown codes are skipped on
 * read. A JSON null for a known field either clears it or, for numbers, keeps the default.
 */
public final class ServiceDetailsTypeAdapter extends TypeAdapter<ProductOption> implements AdapterFactory
{
	/**
	 * Etichetele atributelor din interiorul obiectului.
	 */
	private static final int CODE = 370;
	private static final int VALUES = 472;
	/**
	 * 543 is reused in ProductOfferTypeAdapter. Uniqueness is only needed within this object.
	 */
	private static final int DESCRIPTION = 543;
	private static final int NAME = 218;
	private static final int MIN = 446;
	private static final int MAX = 34;
	private static final int EXTRA_PRICE = 434;
	
	/**
	 * Instanta Gson, injectata la instantiere.
	 */
	private Gson gson;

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
	 * @param gson instanta Gson.
	 * @param nameReader componenta pentru citirea numelor.
	 * @param nameWriter componenta pentru scrierea numelor.
	 */
	public ServiceDetailsTypeAdapter(Gson gson, JsonFieldReader nameReader, EnumCodeWriter nameWriter)
	{
		super();
		this.gson = gson;
		this.nameReader = nameReader;
		this.nameWriter = nameWriter;
	}
	
	@Override
	public final void write(JsonWriter writer, ProductOption value) throws IOException
	{
		if (value == null)
		{
			writer.nullValue();
			return;
		}
		
		writer.beginObject();
		
		// Scrie valoarea asociata codului serviciului.
		if ((Object) value != value.code)
		{
			nameWriter.writeName(writer, CODE);
			writer.value(value.code);
		}
		
		// Scrie lista de optiuni.
		if ((Object) value != value.values)
		{
			nameWriter.writeName(writer, VALUES);
			TypeAdapter<List<SyncBatch>> adapter = GsonAdapters.getTypeAdapter(gson, new OptionValueListTypeToken(), value.values);
			adapter.write(writer, value.values);
		}
		
		// Scrie descrierile optiunilor.
		if ((Object) value != value.names)
		{
			// names is written under DESCRIPTION and descriptions under NAME. Read maps each code
			// back to the same field, so change both sides together.
			nameWriter.writeName(writer, DESCRIPTION);
			TypeAdapter<Map<Language, String>> adapter = GsonAdapters.getTypeAdapter(gson, new OptionDescriptionMapTypeToken(), value.names);
			adapter.write(writer, value.names);
		}
		
		// Scrie numele optiunilor.
		if ((Object) value != value.descriptions)
		{
			nameWriter.writeName(writer, NAME);
			TypeAdapter<Map<Language, String>> adapter = GsonAdapters.getTypeAdapter(gson, new OptionNameMapTypeToken(), value.descriptions);
			adapter.write(writer, value.descriptions);
		}
		
		// Scrie numarul minim de optiuni.
		nameWriter.writeName(writer, MIN);
		// minChoices and maxChoices are always written, including zero.
		writer.value(Integer.valueOf(value.minChoices));
		
		// Scrie numarul maxim de optiuni.
		nameWriter.writeName(writer, MAX);
		writer.value(Integer.valueOf(value.maxChoices));
		
		// Scrie supra-taxarea cumulata.
		nameWriter.writeName(writer, EXTRA_PRICE);
		// extraPrice is always written. On read, a JSON null leaves the constructor's value.
		TypeAdapter<Double> adapter = GsonAdapters.getTypeAdapter(gson, double.class, value.extraPrice);
		adapter.write(writer, value.extraPrice);

		writer.endObject();
	}
	
	@Override
	public final ProductOption read(JsonReader reader) throws IOException
	{
		if (reader.peek() == JsonToken.NULL)
		{
			reader.skipValue();
			return null;
		}
		
		ProductOption obj = new ProductOption();

		reader.beginObject();
		
		while (reader.hasNext())
		{	
			int name = nameReader.readNameIndex(reader);
			boolean nested = reader.peek() != JsonToken.NULL;

			switch (name)
			{
			// Citeste valoarea asociata codului serviciului.
			case CODE:
				// Daca a venit valoare.
				if (nested)
				{
					// A boolean is accepted and stored as "true" or "false". A number comes
					// through nextString as its text.
					if (reader.peek() != JsonToken.BOOLEAN)
					{
						obj.code = reader.nextString();
					}
					else
					{
						obj.code = Boolean.toString(reader.nextBoolean());
					}
				}
				// Daca e null.
				else
				{
					obj.code = null;
					reader.nextNull();
				}
				break;
				
			// Citeste lista optiunilor.
			case VALUES:
				// Daca a venit valoare.
				if (nested)
				{
					TypeAdapter<List<SyncBatch>> adapter = gson.getAdapter(new OptionValueListTypeToken());
					obj.values = adapter.read(reader);
				}
				// Daca e null.
				else
				{
					obj.values = null;
					reader.nextNull();
				}
				break;
				
			// Citeste descrierile optiunilor.
			case DESCRIPTION:
				// Daca a venit valoare.
				if (nested)
				{
					// DESCRIPTION fills names, mirroring write.
					TypeAdapter<Map<Language, String>> adapter = gson.getAdapter(new OptionDescriptionMapTypeToken());
					obj.names = adapter.read(reader);
				}
				// Daca e null.
				else
				{
					obj.names = null;
					reader.nextNull();
				}
				break;
				
			// Citeste numele optiunilor.
			case NAME:
				// Daca a venit valoare.
				if (nested)
				{
					// NAME fills descriptions, mirroring write.
					TypeAdapter<Map<Language, String>> adapter = gson.getAdapter(new OptionNameMapTypeToken());
					obj.descriptions = adapter.read(reader);
				}
				// Daca e null.
				else
				{
					obj.descriptions = null;
					reader.nextNull();
				}
				break;
				
			// Citeste si seteaza numarul minim de optiuni pentru acest serviciu.
			case MIN:
				// Daca a venit valoare.
				if (nested)
				{
					// nextInt parses quoted numbers too. It throws NumberFormatException for
					// values that are not an exact int, such as 2.5, and that is rethrown as
					// JsonSyntaxException.
					try {
						obj.minChoices = reader.nextInt();
					} catch (NumberFormatException exc) {
						throw new JsonSyntaxException(exc);
					}
				}
				// Daca e null.
				else
				{
					// A null minimum or maximum keeps the initial value.
					reader.nextNull();
				}
				break;
				
			// Citeste si seteaza numarul maxim de optiuni pentru acest serviciu.
			case MAX:
				// Daca a venit valoare.
				if (nested)
				{
					try {
						obj.maxChoices = reader.nextInt();
					} catch (NumberFormatException exc) {
						throw new JsonSyntaxException(exc);
					}
				}
				// Daca e null.
				else
				{
					reader.nextNull();
				}
				break;
				
			// Citeste si seteaza suprataxarea cumulata.
			case EXTRA_PRICE:
				// Daca a venit valoare.
				if (nested)
				{
					TypeAdapter<Double> adapter = gson.getAdapter(Double.class);
					obj.extraPrice = adapter.read(reader);
				}
				// Daca e null.
				else
				{
					reader.nextNull();
				}
				break;
				
			// Daca nu cunosti campul, ignora-l.
			default:
				reader.skipValue();
				break;
			}
		}
		
		reader.endObject(); 

		return obj;
	}
}
