/*
 * Gson type adapter for AddressEditPanelHeader. Writing passes the writer and stored options to
 * the header's toJson. Reading builds an empty header and fills it through fromJson with the
 * stored reader context. A JSON null becomes a null header and back.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.ixsanix.utils.address.AddressEditPanelHeader;

/** Gson adapter delegating to the header's own JSON methods.
 */
public final class AddressEditPanelHeaderAdapter extends TypeAdapter implements AdapterFactory{
    private Gson gson;
    private JsonFieldReader context;
    private EnumCodeWriter options;

    public AddressEditPanelHeaderAdapter(Gson gson, JsonFieldReader context, EnumCodeWriter options)
    {
        this.gson = gson;
        this.context = context;
        this.options = options;
    }

    @Override
    public final void write(JsonWriter writer, Object object) throws IOException {
        if(object == null)
        {
            writer.nullValue();
        }
        else
        {
            AddressEditPanelHeader obj = (AddressEditPanelHeader) object;
            obj.toJson(gson, writer, options);
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // Consuming the null token keeps the reader positioned correctly for whatever value
        // follows.
        if(reader.peek()  == JsonToken.NULL){
            reader.skipValue();
            return null;
        }
        AddressEditPanelHeader obj = new AddressEditPanelHeader();
        obj.fromJson(gson, reader, context);
        return obj;
    }

}
