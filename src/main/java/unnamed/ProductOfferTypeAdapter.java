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
import java.util.Set;

import ro.prinezo.utils.noarch.ProductRole;

/**
 * Writes MenuProduct as an object keyed by the numeric codes below. Each field must use the same
 * code in write and read. Unknown codes are skipped on read.
 */
public final class ProductOfferTypeAdapter extends TypeAdapter<MenuProduct> implements AdapterFactory
{
	private static final int ID = 500;
	private static final int POSITION = 76;
	/**
	 * 209 and 543 are reused in other adapters. Uniqueness is only needed within this object.
	 */
	private static final int NAMES = 209;
	private static final int DESCRIPTION = 543;
	private static final int ATTRIBUTES = 465;
	private static final int FILTERS = 216;
	private static final int IMAGE = 366;
	private static final int PRICE = 395;
	private static final int SUFFIX = 385;
	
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
	public ProductOfferTypeAdapter(Gson gson, JsonFieldReader nameReader, EnumCodeWriter nameWriter)
	{
		super();
		this.gson = gson;
		this.nameReader = nameReader;
		this.nameWriter = nameWriter;
	}
	
	@Override
	public final void write(JsonWriter writer, MenuProduct value) throws IOException
	{
		if (value == null)
		{
			writer.nullValue();
			return;
		}

		writer.beginObject();
		
		// Scrie id-ul articolului.
		nameWriter.writeName(writer, ID);
		// id and position are always written, even when zero.
		writer.value(Integer.valueOf(value.id));
		
		// Scrie pozitia articolului.
		nameWriter.writeName(writer, POSITION);
		writer.value(Integer.valueOf(value.position));
		
		// Scrie mapa traducerilor cu numele in multiple limbi.
		if ((Object) value != value.names)
		{
			nameWriter.writeName(writer, NAMES);
			TypeAdapter<Map<Language, String>> adapter = GsonAdapters.getTypeAdapter(gson, new ItemTitleMapTypeToken(), value.names);
			adapter.write(writer, value.names);
		}
		
		// Scrie mapa traducerilor pentru descrierea articolului.
		if ((Object) value != value.descriptions)
		{
			nameWriter.writeName(writer, DESCRIPTION);
			TypeAdapter<Map<Language, String>> adapter = GsonAdapters.getTypeAdapter(gson, new ItemDescriptionMapTypeToken(), value.descriptions);
			adapter.write(writer, value.descriptions);
		}
		
		// Scrie mapa atributelor articolului pe roluri.
		if ((Object) value != value.roleAttributes)
		{
			nameWriter.writeName(writer, ATTRIBUTES);
			TypeAdapter<Map<ProductRole, Map<RoleAttribute, Object>>> adapter = GsonAdapters.getTypeAdapter(gson, new RoleAttributesTypeToken(), value.roleAttributes);
			adapter.write(writer, value.roleAttributes);
		}
		
		// Scrie lista codurilor filtrelor.
		if ((Object) value != value.filterIds)
		{
			nameWriter.writeName(writer, FILTERS);
			TypeAdapter<List<Integer>> adapter = GsonAdapters.getTypeAdapter(gson, new IntegerListTypeToken(), value.filterIds);
			adapter.write(writer, value.filterIds);
		}
		
		// Scrie numele fisierului de imagine.
		if ((Object) value != value.imageName)
		{
			nameWriter.writeName(writer, IMAGE);
			writer.value(value.imageName);
		}
		
		// Scrie pretul articolului.
		nameWriter.writeName(writer, PRICE);
		// price is always written. On read, a JSON null leaves the constructor's value.
		TypeAdapter<Double> adapter = GsonAdapters.getTypeAdapter(gson, double.class, value.price);
		adapter.write(writer, value.price);
		
		// Scrie sufixul articolului.
		if ((Object) value != value.unit)
		{
			nameWriter.writeName(writer, SUFFIX);
			writer.value(value.unit);
		}
		
		writer.endObject();
	}
	
	@Override
	public final MenuProduct read(JsonReader reader) throws IOException
	{
		if (reader.peek() == JsonToken.NULL)
		{
			reader.skipValue();
			return null;
		}
		
		MenuProduct obj = new MenuProduct();
		
		reader.beginObject();
		
		while (reader.hasNext())
		{
			int name = nameReader.readNameIndex(reader);
			// Checked first, so a JSON null for a known field is consumed by nextNull and never
			// reaches a typed read.
			boolean nested = reader.peek() != JsonToken.NULL;

			switch (name)
			{
			// Citeste id-ul articolului.
			case ID:
				// Daca a venit valoare.
				if (nested)
				{
					// nextInt also parses a quoted number such as "42". It throws
					// NumberFormatException for values that are not an exact int, such as 1.5 or
					// 3000000000. That exception is rethrown as JsonSyntaxException so callers get
					// a Gson parse error.
					try {
						obj.id = reader.nextInt();
					} catch (NumberFormatException exc) {
						throw new JsonSyntaxException(exc);
					}
				}
				// Daca e null.
				else
				{
					// A null id leaves obj.id at its initial value instead of failing.
					reader.nextNull();
				}
				break;
				
			// Citeste pozitia articolului.
			case POSITION:
				// Daca a venit valoare.
				if (nested)
				{
					try {
						obj.position = reader.nextInt();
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
				
			// Citeste mapa traducerilor cu numele in diverse limbi.
			case NAMES:
				// Daca a venit valoare.
				if (nested)
				{
					TypeAdapter<Map<Language, String>> adapter = gson.getAdapter(new ItemTitleMapTypeToken());
					obj.names = adapter.read(reader);
				}
				// Daca e null.
				else
				{
					obj.names = null;
					reader.nextNull();
				}
				break;
				
			// Citeste mapa traducerilor cu descrierile in diverse limbi.
			case DESCRIPTION:
				// Daca a venit valoare.
				if (nested)
				{
					TypeAdapter<Map<Language, String>> adapter = gson.getAdapter(new ItemDescriptionMapTypeToken());
					obj.descriptions = adapter.read(reader);
				}
				// Daca e null.
				else
				{
					obj.descriptions = null;
					reader.nextNull();
				}
				break;
				
			// Citeste mapa atributelor articolului pe roluri.
			case ATTRIBUTES:
				// Daca a venit valoare.
				if (nested)
				{
					TypeAdapter<Map<ProductRole, Map<RoleAttribute, Object>>> adapter = gson.getAdapter(new RoleAttributesTypeToken());
					obj.roleAttributes = adapter.read(reader);
				}
				// Daca e null.
				else
				{
					obj.roleAttributes = null;
					reader.nextNull();
				}
				break;
				
			// Citeste lista codurilor filtrelor din articol.
			case FILTERS:
				// Daca a venit valoare.
				if (nested)
				{
					TypeAdapter<List<Integer>> adapter = gson.getAdapter(new IntegerListTypeToken());
					obj.filterIds = adapter.read(reader);
				}
				// Daca e null.
				else
				{
					obj.filterIds = null;
					reader.nextNull();
				}
				break;
				
			// Citeste numele fisierului cu imaginea articolului.
			case IMAGE:
				// Daca a venit valoare.
				if (nested)
				{
					// A boolean is accepted and stored as the text "true" or "false". A number
					// comes through nextString as its text.
					if (reader.peek() != JsonToken.BOOLEAN)
					{
						obj.imageName = reader.nextString();
					}
					else
					{
						obj.imageName = Boolean.toString(reader.nextBoolean());
					}
					
				}
				// Daca e null.
				else
				{
					obj.imageName = null;
					reader.nextNull();
				}
				break;
				
			// Citeste si seteaza pretul articolului.
			case PRICE:
				// Daca a venit valoare.
				if (nested)
				{
					TypeAdapter<Double> adapter = gson.getAdapter(Double.class);
					obj.price = adapter.read(reader);
				}
				// Daca e null.
				else
				{
					reader.nextNull();
				}
				break;
				
			// Citeste sufixul articolului.
			case SUFFIX:
				// Daca a venit valoare.
				if (nested)
				{
					// Same rule as the image name: a boolean becomes "true" or "false", and a
					// number becomes its text.
					if (reader.peek() != JsonToken.BOOLEAN)
					{
						obj.unit = reader.nextString();
					}
					else
					{
						obj.unit = Boolean.toString(reader.nextBoolean());
					}
				}
				// Daca e null.
				else
				{
					obj.unit = null;
					reader.nextNull();
				}
				break;
				
			// Daca nu cunosti campul, ignora-l.
			default:
				// Unknown codes are skipped, so input with extra fields still reads.
				reader.skipValue();
				break;
			}
		}
		
		reader.endObject(); 

		return obj;
	}
}
