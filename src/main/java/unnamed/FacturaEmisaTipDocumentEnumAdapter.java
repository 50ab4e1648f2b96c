/*
 * Maps the four document types to integer codes for Gson. Writing goes through an EnumCodeWriter
 * and reading through a JsonFieldReader's string index. write and read use the same four code
 * pairs, so each constant survives a round trip.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.ixsanix.facturi.FacturaEmisaTipDocumentEnum;

public final class FacturaEmisaTipDocumentEnumAdapter extends TypeAdapter implements AdapterFactory {
    private JsonFieldReader context;
    private EnumCodeWriter helper;

    public FacturaEmisaTipDocumentEnumAdapter(JsonFieldReader context, EnumCodeWriter helper){
        this.context=context;
        this.helper=helper;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object o) throws IOException {
        // A null value is written as JSON null rather than as a code.
        if (o==null){
            jsonWriter.nullValue();
            return;
        }
        // Any value other than the four constants is written as -1, which read maps to null.
        helper.writeValue(jsonWriter, o==FacturaEmisaTipDocumentEnum.FACTURA?399:o==FacturaEmisaTipDocumentEnum.AVIZ?25:o==FacturaEmisaTipDocumentEnum.PROFORMA_SAU_OFERTA?19:o==FacturaEmisaTipDocumentEnum.COMANDA_FERMA?223:-1);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // Unknown codes, including -1, return null instead of throwing.
        switch (context.readStringIndex(jsonReader)) {
            case 19:
                return FacturaEmisaTipDocumentEnum.PROFORMA_SAU_OFERTA;
            case 25:
                return FacturaEmisaTipDocumentEnum.AVIZ;
            case 223:
                return FacturaEmisaTipDocumentEnum.COMANDA_FERMA;
            case 399:
                return FacturaEmisaTipDocumentEnum.FACTURA;
            default:
                return null;
        }
    }
}
