/*
 * Holds the e-Factura service endpoints, extra request properties, a date format and an API key
 * loaded from JSON at startup, plus a runtime reference that is not persisted. toJson and fromJson
 * stream the fields through Gson's JsonWriter and JsonReader, naming each field by an integer
 * index resolved through a names table. A field round-trips only when the same index is used on
 * both sides.
 */
package ro.ixsanix.restaurant.modules.efactura;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;
import unnamed.EnumCodeWriter;
import unnamed.GsonAdapters;
import unnamed.JsonFieldReader;
import unnamed.StringMapTypeToken;

public class EFacturaServiceConfiguration implements Serializable, ProguardKeepMethods, ProguardKeepNames
	{
	private String uploadUrl;
	private String statusUrl;
	private String listReceivedAvailableInvoicesURL;
	private String downloadReceivedInvoiceURL;
	private Map<String, String> requestProperties;
	private String dateFormat;
	/**
	 * The initializer survives loading only when the JSON omits this key or gives it null, since
	 * fromJson then leaves the field untouched.
	 */
	private String apiKey = "TODO_APIKEY";

	/**
	 * transient keeps this out of Java serialization, and neither toJson nor fromJson touches it,
	 * so it holds only what setEfacturaReference stored in this instance.
	 */
	private transient String reference;

	public EFacturaServiceConfiguration()
		{
		}

	public String getUploadUrl()
		{
		return uploadUrl;
		}

	public Map<String, String> getRequestProperties()
		{
		return requestProperties;
		}

	public String getDateFormat()
		{
		return dateFormat;
		}

	public void setEfacturaReference(String eFacturaReference)
		{
		this.reference = eFacturaReference;
		}

	public String getReference()
		{
		return reference;
		}

	public String getStatusUrl()
		{
		return statusUrl;
		}

	public void setStatusUrl(String statusUrl)
		{
		this.statusUrl = statusUrl;
		}

	public String getApiKey()
		{
		return apiKey;
		}

	public String getListReceivedAvailableInvoicesURL()
		{
		return this.listReceivedAvailableInvoicesURL;
		}

	public void setListReceivedAvailableInvoicesURL(String listReceivedAvailableInvoicesURL)
		{
		this.listReceivedAvailableInvoicesURL = listReceivedAvailableInvoicesURL;
		}

	public String getDownloadReceivedInvoiceURL()
		{
		return downloadReceivedInvoiceURL;
		}

	public void setDownloadReceivedInvoiceURL(String downloadReceivedInvoiceURL)
		{
		this.downloadReceivedInvoiceURL = downloadReceivedInvoiceURL;
		}

	
	/**
	 * Writes the seven persisted fields in a fixed order; for example, index 340 precedes
	 * uploadUrl and matches case 340 in fromJson. The map is written through a Gson type adapter
	 * for a String-to-String map rather than as a plain value.
	 */
	public void toJson(Gson gson, JsonWriter writer, EnumCodeWriter names) throws IOException
		{
		writer.beginObject();
		names.writeName(writer, 340);
		writer.value(uploadUrl);
		names.writeName(writer, 69);
		writer.value(statusUrl);
		names.writeName(writer, 154);
		writer.value(listReceivedAvailableInvoicesURL);
		names.writeName(writer, 518);
		writer.value(downloadReceivedInvoiceURL);
		names.writeName(writer, 142);
		GsonAdapters.getTypeAdapter(gson, new StringMapTypeToken(), requestProperties).write(writer, requestProperties);
		names.writeName(writer, 2);
		writer.value(dateFormat);
		names.writeName(writer, 273);
		writer.value(apiKey);
		writer.endObject();
		}

	public void fromJson(Gson gson, JsonReader reader, JsonFieldReader names) throws IOException
		{
		reader.beginObject();
		// Keys may arrive in any order, because each one is dispatched by its index.
		while (reader.hasNext())
			{
			int name = names.readNameIndex(reader);
			// A JSON null is consumed and the field keeps its earlier value rather than being set
			// to null.
			if (reader.peek() == JsonToken.NULL)
				{
				reader.nextNull();
				continue;
				}
			switch (name)
				{
				case 340: uploadUrl = reader.nextString(); break;
				case 69: statusUrl = reader.nextString(); break;
				case 154: listReceivedAvailableInvoicesURL = reader.nextString(); break;
				case 518: downloadReceivedInvoiceURL = reader.nextString(); break;
				case 142: requestProperties = gson.getAdapter(new StringMapTypeToken()).read(reader); break;
				case 2: dateFormat = reader.nextString(); break;
				case 273: apiKey = reader.nextString(); break;
				// An unknown index is skipped together with its whole value, nested structures
				// included, so extra keys in the file do not break loading.
				default: reader.skipValue();
				}
			}
		reader.endObject();
		}
	}
