package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Writes RestaurantTable as an object keyed by the numeric codes below, through nameWriter and
 * nameReader. Each field must use the same code in write and read, or a written value is skipped
 * when read back.
 */
public final class BundleTypeAdapter extends TypeAdapter<RestaurantTable> implements AdapterFactory
{
	/**
	 * 209 also keys the label map in SnapshotTypeAdapter. Codes only need to be unique within one
	 * object.
	 */
	private static final int MAP = 209;
	private static final int LIST = 303;
	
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
	public BundleTypeAdapter(Gson gson, JsonFieldReader nameReader, EnumCodeWriter nameWriter)
	{
		super();
		this.gson = gson;
		this.nameReader = nameReader;
		this.nameWriter = nameWriter;
	}
	
	@Override
	public final void write(JsonWriter writer, RestaurantTable value) throws IOException
	{
		if (value == null)
		{
			writer.nullValue();
			return;
		}
		
		writer.beginObject();

		// Scrie mapa.
		if ((Object) value != value.names)
		{
			nameWriter.writeName(writer, MAP);
			TypeAdapter<Map<Language, String>> adapter = GsonAdapters.getTypeAdapter(gson, new TableNameMapTypeToken(), value.names);
			adapter.write(writer, value.names);
		}
		
		// Scrie lista.
		if ((Object) value != value.seats)
		{
			nameWriter.writeName(writer, LIST);
			TypeAdapter<List<Coordinate>> adapter = GsonAdapters.getTypeAdapter(gson, new CoordinateListTypeToken(), value.seats);
			adapter.write(writer, value.seats);
		}
		
		writer.endObject();
	}
	
	@Override
	public final RestaurantTable read(JsonReader reader) throws IOException
	{
		// The null token is consumed so the reader moves past it. A JSON null reads back as a null
		// table.
		if (reader.peek() == JsonToken.NULL)
		{
			reader.skipValue();
			return null;
		}
		
		// Fields missing from the input keep the values the RestaurantTable constructor gives
		// them.
		RestaurantTable obj = new RestaurantTable();

		reader.beginObject();
		
		while (reader.hasNext())
		{
			int name = nameReader.readNameIndex(reader);
			// Checked before the switch, so a JSON null for a known field sets it to null instead
			// of reaching its adapter.
			boolean nested = reader.peek() != JsonToken.NULL;

			switch (name)
			{
			// Citeste mapa.
			case MAP:
				// Daca a venit valoare.
				if (nested)
				{
					TypeAdapter<Map<Language, String>> adapter = gson.getAdapter(new TableNameMapTypeToken());
					obj.names = adapter.read(reader);
				}
				// Daca e null.
				else
				{
					obj.names = null;
					reader.nextNull();
				}
				break;
				
			// Citeste lista.
			case LIST:
				// Daca a venit valoare.
				if (nested)
				{
					TypeAdapter<List<Coordinate>> adapter = gson.getAdapter(new CoordinateListTypeToken());
					obj.seats = adapter.read(reader);
				}
				// Daca e null.
				else
				{
					obj.seats = null;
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
