/*
 * Gson type adapter that writes the two tax component constants as numeric codes through a helper,
 * and reads them back from the code that the context reader returns.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.ixsanix.restaurant.base.ImpozitComponents;

public final class ImpozitComponentsAdapter extends TypeAdapter implements AdapterFactory {
    private JsonFieldReader context;
    private EnumCodeWriter helper;

    public ImpozitComponentsAdapter(JsonFieldReader context, EnumCodeWriter helper){
        this.context=context;
        this.helper=helper;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object o) throws IOException {
        if (o==null){
            jsonWriter.nullValue();
            return;
        }
        // Any other non-null value is written as -1, which read turns back into null.
        helper.writeValue(jsonWriter, o==ImpozitComponents.IMPOZIT?501:o==ImpozitComponents.CONTRIBUTII?94:-1);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // These codes mirror the ones write uses. An unknown code gives null rather than an error.
        switch (context.readStringIndex(jsonReader)) {
            case 94:
                return ImpozitComponents.CONTRIBUTII;
            case 501:
                return ImpozitComponents.IMPOZIT;
            default:
                return null;
        }
    }
}
