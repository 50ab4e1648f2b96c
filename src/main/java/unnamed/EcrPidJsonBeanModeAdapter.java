/*
 * Converts the two modes to and from integer codes in JSON through Gson's TypeAdapter. Writing
 * goes through an EnumCodeWriter and reading through a JsonFieldReader's string index. write and
 * read use the same two code pairs, so each mode survives a round trip.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.ixsanix.ecr.EcrPidJsonBean;

public final class EcrPidJsonBeanModeAdapter extends TypeAdapter implements AdapterFactory {
    private JsonFieldReader context;
    private EnumCodeWriter helper;

    public EcrPidJsonBeanModeAdapter(JsonFieldReader context, EnumCodeWriter helper){
        this.context=context;
        this.helper=helper;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object o) throws IOException {
        if (o==null){
            jsonWriter.nullValue();
            return;
        }
        // Any other non-null value is written as -1, which read maps back to null.
        helper.writeValue(jsonWriter, o==EcrPidJsonBean.MODE.SINGLEFILE?361:o==EcrPidJsonBean.MODE.FISCAL?287:-1);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        switch (context.readStringIndex(jsonReader)) {
            case 287:
                return EcrPidJsonBean.MODE.FISCAL;
            case 361:
                return EcrPidJsonBean.MODE.SINGLEFILE;
            default:
                return null;
        }
    }
}
