/*
 * Gson TypeAdapter that stores Enums.tipPerioadaPromo values as numeric codes. write maps each of
 * the three known constants to a fixed code and hands it to idWriter. read gets a code from
 * idReader.readStringIndex and maps it back to a constant. The two private methods form the
 * mapping and must stay in step.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.prinezo.android.foodtablet.Enums;

/**
 * Adaptor Gson pentru Enums.tipPerioadaPromo, serializat ca și cod numeric.
 */
public final class PromoPeriodTypeAdapter extends TypeAdapter implements AdapterFactory {

    private JsonFieldReader idReader;
    private EnumCodeWriter idWriter;

    public PromoPeriodTypeAdapter(JsonFieldReader idReader, EnumCodeWriter idWriter) {
        this.idReader = idReader;
        this.idWriter = idWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // A null value becomes a JSON null, and idWriter is not called.
        if (value == null) {
            writer.nullValue();
            return;
        }
        // -1 dacă valoarea nu e mapată
        int id = tipPerioadaPromoId(value);
        idWriter.writeValue(writer, id);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // An unknown code comes back as null from idToTipPerioadaPromo, and so does -1 from an
        // unmapped constant.
        int id = idReader.readStringIndex(reader);
        Object result = idToTipPerioadaPromo(id);
        return result;
    }

    /**
     * Codul numeric al valorii; -1 dacă valoarea nu e mapată.
     */
    private int tipPerioadaPromoId(Object val) {
        // Identity comparison is enough for enum constants; for example, Permanent yields 528.
        if (val == Enums.tipPerioadaPromo.IntreZile) return 78;
        if (val == Enums.tipPerioadaPromo.Permanent) return 528;
        if (val == Enums.tipPerioadaPromo.IntreOre)  return 530;
        return -1;
    }

    /**
     * Valoarea pentru codul dat; null dacă codul nu e cunoscut.
     */
    private Object idToTipPerioadaPromo(int id) {
        // Mirror of tipPerioadaPromoId. A constant added to one method but not to the other would
        // be written as a code that reads back as null.
        switch (id) {
            case 78:  return Enums.tipPerioadaPromo.IntreZile;
            case 528: return Enums.tipPerioadaPromo.Permanent;
            case 530: return Enums.tipPerioadaPromo.IntreOre;
            default:  return null;
        }
    }
}
