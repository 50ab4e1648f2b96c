/*
 * Gson type adapter for AddressEditPanelField. Writing hands the JsonWriter and the stored writer
 * options to the field's own toJson. Reading creates an empty field and lets fromJson fill it from
 * the reader, using the stored reader context. A JSON null maps to a null field in both
 * directions.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.ixsanix.utils.address.AddressEditPanelField;

/** Gson adapter delegating to the field's own JSON methods.
 */
public final class AddressEditPanelFieldAdapter extends TypeAdapter implements AdapterFactory{
    private Gson gson;
    private JsonFieldReader context;
    private EnumCodeWriter options;

    public AddressEditPanelFieldAdapter(Gson gson, JsonFieldReader context, EnumCodeWriter options)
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
            AddressEditPanelField obj = (AddressEditPanelField) object;
            obj.toJson(gson, writer, options);
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // The null token must be consumed with skipValue, so the reader moves past it before
        // returning null to Gson.
        if(reader.peek()  == JsonToken.NULL){
            reader.skipValue();
            return null;
        }
        AddressEditPanelField obj = new AddressEditPanelField();
        obj.fromJson(gson, reader, context);
        return obj;

    }

    

}
