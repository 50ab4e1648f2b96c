/*
 * Licence server reply with an install id, a session id and a feature list, plus getters and a
 * toString. Its codecs use the same numeric name-index scheme as the beacon and read and write the
 * two ids under indices 238 and 333.
 */
package ro.prinezo.licensing.noarch.v2024;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

import unnamed.EnumCodeWriter;
import unnamed.GsonAdapters;
import unnamed.JsonFieldReader;

/**
 * The licence server's answer: the features this installation may use.
 */
public class LicenseBeaconResponse
{
	UUID installId;
	UUID sessionId;
	List<String> features;

	public UUID getInstallId()
	{
		return installId;
	}

	public UUID getSessionId()
	{
		return sessionId;
	}

	public List<String> getFeatures()
	{
		return features;
	}

	@Override
	public String toString()
	{
		return "LicenseBeaconResponse " + installId + " " + sessionId + " " + features;
	}

	public void toJson(Gson gson, JsonWriter writer, EnumCodeWriter names) throws IOException
	{
		writer.beginObject();
		names.writeName(writer, 238);
		GsonAdapters.getTypeAdapter(gson, UUID.class, installId).write(writer, installId);
		names.writeName(writer, 333);
		GsonAdapters.getTypeAdapter(gson, UUID.class, sessionId).write(writer, sessionId);
		writer.endObject();
	}

	public void fromJson(Gson gson, JsonReader reader, JsonFieldReader names) throws IOException
	{
		reader.beginObject();
		while (reader.hasNext())
		{
			// Unlike the beacon, a JSON null is passed straight to the UUID adapter, and unknown
			// indices are skipped.
			switch (names.readNameIndex(reader))
			{
				case 238: installId = gson.getAdapter(UUID.class).read(reader); break;
				case 333: sessionId = gson.getAdapter(UUID.class).read(reader); break;
				default: reader.skipValue();
			}
		}
		reader.endObject();
	}
}
