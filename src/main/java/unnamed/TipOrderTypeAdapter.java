/*
 * Gson adapter between TIP_ORDER constants and integer codes, using the same write and read scheme
 * as the other enum adapters. A null value writes JSON null. An unlisted constant writes -1, and
 * an unlisted index reads as null.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.prinezo.android.foodtablet.Enums;

public final class TipOrderTypeAdapter extends TypeAdapter implements
		AdapterFactory {
	private JsonFieldReader fieldReader;

	private EnumCodeWriter enumWriter;

	public TipOrderTypeAdapter(final JsonFieldReader fieldReader,
			final EnumCodeWriter enumWriter) {
		this.fieldReader = fieldReader;
		this.enumWriter = enumWriter;
	}

	public final void write(final JsonWriter out, final Object o)
			throws IOException {
		if (o == null) {
			out.nullValue();
			return;
		}
        // APROVIZIONARE writes 0, and VANZARE writes 0xE9, which is 233. Both match the read
        // cases.
        this.enumWriter.writeValue(out,
                o == Enums.TIP_ORDER.APROVIZIONARE ? 0x0
                        : (o == Enums.TIP_ORDER.VANZARE ? 0xE9 : -1));
    }

	public final Object read(final JsonReader in) throws IOException {
		switch (this.fieldReader.readStringIndex(in)) {
		case 0:
			return Enums.TIP_ORDER.APROVIZIONARE;
		case 233:
			return Enums.TIP_ORDER.VANZARE;
		default:
			return null;
		}
	}
}
