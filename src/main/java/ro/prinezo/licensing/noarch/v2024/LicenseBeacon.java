/*
 * Message sent to the licence server, carrying install and reseller ids, a system info map, the
 * request type and a licence request, filled in through the setters. toJson and fromJson are
 * hand-written Gson streaming codecs that write and read each field under a numeric name index
 * through EnumCodeWriter and JsonFieldReader. Both sides must use the same index for each field.
 */
package ro.prinezo.licensing.noarch.v2024;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import unnamed.LicenseBean;
import unnamed.EnumCodeWriter;
import unnamed.GsonAdapters;
import unnamed.JsonFieldReader;
import unnamed.OptionMapTypeToken;
import unnamed.ParamKey;

/**
 * What the program tells the licence server every minute.
 */
public class LicenseBeacon
{
	UUID installId;
	UUID resellerId;
	Map<ParamKey, String> systemInfo;
	LicenseRequestType licenseRequestType;
	LicenseBean licenseRequest;

	public void setInstallId(UUID installId)
	{
		this.installId = installId;
	}

	public void setResellerId(UUID resellerId)
	{
		this.resellerId = resellerId;
	}

	public void setSystemInfo(Map<ParamKey, String> systemInfo)
	{
		this.systemInfo = systemInfo;
	}

	public void setLicenseRequestType(LicenseRequestType licenseRequestType)
	{
		this.licenseRequestType = licenseRequestType;
	}

	public void setLicenseRequest(LicenseBean licenseRequest)
	{
		this.licenseRequest = licenseRequest;
	}

	public void toJson(Gson gson, JsonWriter writer, EnumCodeWriter names) throws IOException
	{
		writer.beginObject();
		// Each field is written with the adapter that GsonAdapters picks for its declared type and
		// current value.
		names.writeName(writer, 238);
		GsonAdapters.getTypeAdapter(gson, UUID.class, installId).write(writer, installId);
		names.writeName(writer, 427);
		GsonAdapters.getTypeAdapter(gson, UUID.class, resellerId).write(writer, resellerId);
		names.writeName(writer, 166);
		GsonAdapters.getTypeAdapter(gson, new OptionMapTypeToken(), systemInfo).write(writer, systemInfo);
		names.writeName(writer, 279);
		GsonAdapters.getTypeAdapter(gson, LicenseRequestType.class, licenseRequestType).write(writer, licenseRequestType);
		names.writeName(writer, 124);
		GsonAdapters.getTypeAdapter(gson, LicenseBean.class, licenseRequest).write(writer, licenseRequest);
		writer.endObject();
	}

	public void fromJson(Gson gson, JsonReader reader, JsonFieldReader names) throws IOException
	{
		reader.beginObject();
		while (reader.hasNext())
		{
			// When the value is JSON null, the field keeps its current value instead of being set
			// to null.
			int name = names.readNameIndex(reader);
			if (reader.peek() == JsonToken.NULL)
			{
				reader.nextNull();
				continue;
			}
			switch (name)
			{
				case 238: installId = gson.getAdapter(UUID.class).read(reader); break;
				case 427: resellerId = gson.getAdapter(UUID.class).read(reader); break;
				case 166: systemInfo = gson.getAdapter(new OptionMapTypeToken()).read(reader); break;
				case 279: licenseRequestType = gson.getAdapter(LicenseRequestType.class).read(reader); break;
				case 124: licenseRequest = gson.getAdapter(LicenseBean.class).read(reader); break;
				// Unrecognised indices are skipped, so extra fields do not stop parsing.
				default: reader.skipValue();
			}
		}
		reader.endObject();
	}
}
