/*
 * Gson adapter that writes each LicenseRequestType constant as an integer code through
 * EnumCodeWriter and reads codes back through JsonFieldReader.readStringIndex. The write chain and
 * the read switch list the same five code-to-constant pairs, so each of those constants
 * round-trips.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.prinezo.licensing.noarch.v2024.LicenseRequestType;

/**
 * Adapter for LicenseRequestType enum
 */
@SuppressWarnings("rawtypes")
public final class  LicenseRequestTypeAdapter extends TypeAdapter implements AdapterFactory {
    private JsonFieldReader context;
    private EnumCodeWriter helper;

    public LicenseRequestTypeAdapter(JsonFieldReader context, EnumCodeWriter helper){
        this.context=context;
        this.helper=helper;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object o) throws IOException {
        if (o==null){
            jsonWriter.nullValue();
            return;
        }
        // Any other non-null value is written as -1, which the read switch has no case for.
        helper.writeValue(jsonWriter,
                o==LicenseRequestType.NO_LICENSE_CHANGES?545:o==LicenseRequestType.ALTERATION_REQUESTED?242:o==LicenseRequestType.NO_LICENSE_ON_CLIENT?405:o==LicenseRequestType.INVALID_LICENSE?18:o==LicenseRequestType.MUST_EXTEND?482:-1);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // Unknown codes read as null rather than failing. A new constant needs an entry in both
        // tables; for example, MUST_EXTEND is 482 in each.
        switch (context.readStringIndex(jsonReader)) {
            case 18:
                return LicenseRequestType.INVALID_LICENSE;
            case 242:
                return LicenseRequestType.ALTERATION_REQUESTED;
            case 405:
                return LicenseRequestType.NO_LICENSE_ON_CLIENT;
            case 482:
                return LicenseRequestType.MUST_EXTEND;
            case 545:
                return LicenseRequestType.NO_LICENSE_CHANGES;
            default:
                return null;
        }
    }
}
