/*
 * Gson adapter that turns LicenseBeaconResponse objects to and from JSON by delegating to the
 * response's own toJson and fromJson. It passes them the shared Gson plus the EnumCodeWriter when
 * writing or the JsonFieldReader when reading, both given at construction.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.prinezo.licensing.noarch.v2024.LicenseBeaconResponse;

/**
 * Adapter for LicenseBeaconResponse
 */
@SuppressWarnings("rawtypes")
public final class BeaconResponseAdapter extends TypeAdapter implements AdapterFactory {
    private Gson gson;
    private JsonFieldReader typeToken;
    private EnumCodeWriter typeAdapterFactory;

    public BeaconResponseAdapter(Gson gson, JsonFieldReader typeToken, EnumCodeWriter typeAdapterFactory){
        this.gson=gson;
        this.typeToken=typeToken;
        this.typeAdapterFactory=typeAdapterFactory;
    }
    @Override
    public void write(JsonWriter jsonWriter, Object o) throws IOException {
        if (o == null) {
            jsonWriter.nullValue();
            return;
        }
        // Any non-null value that is not a LicenseBeaconResponse fails here with
        // ClassCastException.
        LicenseBeaconResponse subject = (LicenseBeaconResponse) o;
        subject.toJson(gson, jsonWriter,typeAdapterFactory);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // The null token is consumed before returning null, so the reader moves on to the next
        // value.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        LicenseBeaconResponse lbr = new LicenseBeaconResponse();
        lbr.fromJson(gson, jsonReader,typeToken);
        return lbr;
    }
}
