/*
 * Holds a document type and a list of series, and converts them to and from a JSON object. Field
 * names are numeric codes: the given EnumCodeWriter writes them and the JsonFieldReader resolves
 * them back. The codes 28 and 412 must match between toJson and fromJson.
 */
package ro.ixsanix.facturi;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.EnumCodeWriter;
import unnamed.GsonAdapters;
import unnamed.JsonFieldReader;
import unnamed.StringListTypeToken;

public class FacturareSerieBean implements Serializable, ProguardKeepMethods, ProguardKeepNames {

	private FacturaEmisaTipDocumentEnum tipDocument;
	private List<String> serii;

	public FacturaEmisaTipDocumentEnum getTipDocument() {
		return this.tipDocument;
	}

	public List<String> getSerii() {
		return this.serii;
	}

	public void toJson(Gson gson, JsonWriter writer, EnumCodeWriter enumCodeWriter) throws IOException {

		writer.beginObject();

		// Code 28 carries the document type and code 412 the series list. These values must stay
		// in step with the case labels in fromJson.
		enumCodeWriter.writeName(writer, 28);
		GsonAdapters.getTypeAdapter(gson, FacturaEmisaTipDocumentEnum.class, this.tipDocument).write(writer, this.tipDocument);

		enumCodeWriter.writeName(writer, 412);
		GsonAdapters.getTypeAdapter(gson, new StringListTypeToken(), this.serii).write(writer, this.serii);

		writer.endObject();

	}

	public void fromJson(Gson gson, JsonReader reader, JsonFieldReader fieldReader) throws IOException {

		reader.beginObject();

		while (reader.hasNext()) {

			final int fieldCode = fieldReader.readNameIndex(reader);
			// The next token is checked before reading so a JSON null is consumed with nextNull
			// and stored as null, and is never handed to the adapter.
			final boolean isNotNull = (reader.peek() != JsonToken.NULL);

			switch (fieldCode) {

			case 28:
				if (isNotNull) {
					this.tipDocument = gson.getAdapter(FacturaEmisaTipDocumentEnum.class).read(reader);
				} else {
					this.tipDocument = null;
					reader.nextNull();
				}
				break;

			case 412:
				if (isNotNull) {
					// The same StringListTypeToken used for writing selects the adapter, so the
					// list is read back with the element type it was written with.
					this.serii = gson.getAdapter(new StringListTypeToken()).read(reader);
				} else {
					this.serii = null;
					reader.nextNull();
				}
				break;

			// Unknown field codes have their value skipped, so an object with extra fields still
			// parses and only the known fields are set.
			default:
				reader.skipValue();
				break;
			}
		}

		reader.endObject();

	}

}
