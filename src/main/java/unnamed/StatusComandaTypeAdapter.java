/*
 * Gson adapter between status_comanda constants and integer codes. write passes a constant's code
 * to the EnumCodeWriter, and read maps the index from the JsonFieldReader back to a constant. A
 * null value writes JSON null. An unlisted constant writes -1, and an unlisted index reads as
 * null.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.prinezo.android.foodtablet.Enums;

public final class StatusComandaTypeAdapter extends TypeAdapter implements
		AdapterFactory {
	private JsonFieldReader fieldReader;

	private EnumCodeWriter enumWriter;

	public StatusComandaTypeAdapter(final JsonFieldReader fieldReader,
			final EnumCodeWriter enumWriter) {
		super();
		this.fieldReader = fieldReader;
		this.enumWriter = enumWriter;
	}

	public final void write(final JsonWriter jsonWriter, final Object val)
			throws IOException {
		if (val == null) {
			jsonWriter.nullValue();
			return;
		}
        // Each written code equals its read case: Deschis writes 0x1BC, which is 444, and case 444
        // returns Deschis. Inchis 0x105 is 261, Incasat 0x147 is 327, and LaPlata is 1.
        this.enumWriter.writeValue(jsonWriter, val == Enums.status_comanda.LaPlata ? 0x1 : (val == Enums.status_comanda.Deschis ? 0x1BC : (val == Enums.status_comanda.Inchis ? 0x105 : (val == Enums.status_comanda.Incasat ? 0x147 : -1))));
    }

	public final Object read(final JsonReader jsonReader) throws IOException {
		switch (fieldReader.readStringIndex(jsonReader)) {
		case 261:
			return Enums.status_comanda.Inchis;
		case 444:
			return Enums.status_comanda.Deschis;
		case 327:
			return Enums.status_comanda.Incasat;
		case 1:
			return Enums.status_comanda.LaPlata;
		default:
			return null;
		}
	}
}
