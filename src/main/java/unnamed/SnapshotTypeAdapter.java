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
 * Writes SyncBatch as an object keyed by the codes below. Write and read must use the same code
 * per field.
 */
public final class SnapshotTypeAdapter extends TypeAdapter<SyncBatch> implements AdapterFactory
{
	/**
	 * 209 also keys the name map in BundleTypeAdapter. Codes only need to be unique within one
	 * object.
	 */
	private static final int MAP = 209;
	private static final int LIST = 335;
	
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
	public SnapshotTypeAdapter(Gson gson, JsonFieldReader nameReader, EnumCodeWriter nameWriter)
	{
		super();
		this.gson = gson;
		this.nameReader = nameReader;
		this.nameWriter = nameWriter;
	}
	
	@Override
	public final void write(JsonWriter writer, SyncBatch value) throws IOException
	{
		if (value == null)
		{
			writer.nullValue();
			return;
		}
		
		writer.beginObject();

		// Scrie mapa.
		if ((Object) value != value.labels)
		{
			nameWriter.writeName(writer, MAP);
			TypeAdapter<Map<Language, String>> adapter = GsonAdapters.getTypeAdapter(gson, new LabelMapTypeToken(), value.labels);
			adapter.write(writer, value.labels);
		}
		
		// Scrie lista elementelor.
		if ((Object) value != value.items)
		{
			nameWriter.writeName(writer, LIST);
			TypeAdapter<List<RestaurantTable>> adapter = GsonAdapters.getTypeAdapter(gson, new RestaurantTableListTypeToken(), value.items);
			adapter.write(writer, value.items);
		}
		
		writer.endObject();
	}
	
	@Override
	public final SyncBatch read(JsonReader reader) throws IOException
	{
		// The null token is consumed so the reader moves past it. A JSON null reads back as a null
		// batch.
		if (reader.peek() == JsonToken.NULL)
		{
			reader.skipValue();
			return null;
		}
		
		// Fields missing from the input keep the values the SyncBatch constructor gives them.
		SyncBatch obj = new SyncBatch();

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
					TypeAdapter<Map<Language, String>> adapter = gson.getAdapter(new LabelMapTypeToken());
					obj.labels = adapter.read(reader);
				}
				// Daca e null.
				else
				{
					obj.labels = null;
					reader.nextNull();
				}
				break;
				
			// Citeste lista elementelor.
			case LIST:
				// Daca a venit valoare.
				if (nested)
				{
					TypeAdapter<List<RestaurantTable>> adapter = gson.getAdapter(new RestaurantTableListTypeToken());
					obj.items = adapter.read(reader);
				}
				// Daca e null.
				else
				{
					obj.items = null;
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
