/*
 * Holds a mode value that is written to and read from JSON under a numeric field code, and hands
 * all other fields to the base bean. toJson wraps toJsonBody in a JSON object. fromJson walks each
 * field, maps its name to a code with the field reader, and lets fromJsonField route code 222 to
 * mode and any other code to fromJsonBaseField.
 */
package ro.ixsanix.ecr;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

import ro.prinezo.utils.noarch.ExportedByXml;

import unnamed.BaseJsonBean;
import unnamed.EnumCodeWriter;
import unnamed.GsonAdapters;
import unnamed.JsonFieldReader;

public class EcrPidJsonBean extends BaseJsonBean implements Serializable, ExportedByXml{
	public enum MODE { SINGLEFILE, FISCAL }

	private EcrPidJsonBean.MODE mode;

	public EcrPidJsonBean.MODE getMode(){
		return mode;
	}

	public void setMode(EcrPidJsonBean.MODE mode){
		this.mode = mode;
	}
	public void toJson(Gson gson, JsonWriter writer, EnumCodeWriter enumCodeWriter) throws IOException {
		writer.beginObject();
		toJsonBody(gson, writer, enumCodeWriter);
		writer.endObject();
	}

	protected void toJsonBody(Gson gson, JsonWriter writer, EnumCodeWriter enumCodeWriter) throws IOException {
	// The mode is written under code 222, the same code that fromJsonField maps back to mode, and
	// it goes before the base fields.
	if((Object) this != mode) {
		enumCodeWriter.writeName(writer, 222);
		GsonAdapters.getTypeAdapter(gson, EcrPidJsonBean.MODE.class, mode).write(writer, mode);
	}
		toJsonBaseBody(gson, writer, enumCodeWriter);
	}

	public void fromJson(Gson gson, JsonReader reader, JsonFieldReader fieldReader) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			fromJsonField(gson, reader, fieldReader.readNameIndex(reader));
		}
		reader.endObject();
	}

	protected void fromJsonField(Gson gson, JsonReader reader, int code) throws IOException {
		// A JSON null must be consumed with nextNull, otherwise the reader would stay positioned
		// on it.
		boolean notNull = reader.peek() != JsonToken.NULL;
		switch(code) {
			case 222 : {
				if(notNull) {
					this.mode = gson.getAdapter(EcrPidJsonBean.MODE.class).read(reader);
				} else {
					this.mode = null;
					reader.nextNull();
				}
				break;
			}
			default:
				fromJsonBaseField(gson, reader, code);
		}
	}
}
