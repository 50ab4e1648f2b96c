/*
 * Gson adapter between tipDiscountPromo constants and integer codes. write passes a constant's
 * code to the EnumCodeWriter, and read maps the index from the JsonFieldReader back to a constant.
 * A null value writes JSON null. An unlisted constant writes -1, and an unlisted index reads as
 * null.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.prinezo.android.foodtablet.Enums;

public final class TipDiscountPromoTypeAdapter extends TypeAdapter implements
		AdapterFactory {
	private JsonFieldReader fieldReader;

	private EnumCodeWriter enumWriter;

	public TipDiscountPromoTypeAdapter(final JsonFieldReader fieldReader,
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
        // The codes match the read cases: Procent 0xCE is 206, PretFix 0x21 is 33,
        // UnuPlusUnuGratis 0x222 is 546, and ValFixa 0xD7 is 215.
        this.enumWriter.writeValue(out,
                o == Enums.tipDiscountPromo.Procent ? 0xCE
                        : (o == Enums.tipDiscountPromo.PretFix ? 0x21
                                : (o == Enums.tipDiscountPromo.UnuPlusUnuGratis ? 0x222
                                        : (o == Enums.tipDiscountPromo.ValFixa ? 0xD7
                                                : -1))));
    }

	public final Object read(final JsonReader in) throws IOException {
		switch (this.fieldReader.readStringIndex(in)) {
		case 33:
			return Enums.tipDiscountPromo.PretFix;
		case 206:
			return Enums.tipDiscountPromo.Procent;
		case 215:
			return Enums.tipDiscountPromo.ValFixa;
		case 546:
			return Enums.tipDiscountPromo.UnuPlusUnuGratis;
		default:
			return null;
		}
	}
}
