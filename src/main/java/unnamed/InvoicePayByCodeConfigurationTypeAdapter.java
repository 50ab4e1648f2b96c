package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.ixsanix.restaurant.modules.invoicepaybycode.InvoicePayByCodeConfiguration;

/**
 * The JSON body is left to InvoicePayByCodeConfiguration's own toJson and fromJson. This adapter
 * only handles a JSON null.
 */
public final class InvoicePayByCodeConfigurationTypeAdapter extends TypeAdapter<InvoicePayByCodeConfiguration> implements AdapterFactory
{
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
	 * Construieste un nou adaptor pentru configuratia
	 * InvoicePayByCode, folosind date functionale.
	 * @param gson instanta Gson.
	 * @param nameReader componenta pentru citirea codurilor din interiorul enumeratiei.
	 * @param nameWriter componenta pentru scrierea codurilor din interiorul enumeratiei.
	 */
	public InvoicePayByCodeConfigurationTypeAdapter(Gson gson, JsonFieldReader nameReader, EnumCodeWriter nameWriter)
	{
		super();
		this.gson = gson;
		this.nameReader = nameReader;
		this.nameWriter = nameWriter;
	}

	@Override
	public final void write(JsonWriter writer, InvoicePayByCodeConfiguration value) throws IOException
	{
		if (value == null)
		{
			writer.nullValue();
			return;
		}
		
		// There is no beginObject here, because toJson writes the whole value itself.
		value.toJson(gson, writer, nameWriter);
	}
	
	@Override
	public final InvoicePayByCodeConfiguration read(JsonReader reader) throws IOException
	{
		if (reader.peek() == JsonToken.NULL)
		{
			reader.skipValue();
			return null;
		}
		
		InvoicePayByCodeConfiguration obj = new InvoicePayByCodeConfiguration();
		// fromJson must consume exactly one value, or the enclosing reader is left out of step.
		obj.fromJson(gson, reader, nameReader);

		return obj;
	}
}
