package ro.ixsanix.restaurant.modules.erpsapbyrpss.import2;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.ErpSapByRpssCategoryListToken;
import unnamed.ErpSapByRpssProductListToken;
import unnamed.ErpSapByRpssProductTypeListToken;
import unnamed.ErpSapByRpssUnitListToken;
import unnamed.GsonAdapters;
import unnamed.JsonFieldReader;
import unnamed.EnumCodeWriter;

public class ErpSapByRpssBatch implements Serializable, ProguardKeepMethods, ProguardKeepNames {
    private String LOC_DEPOZITARE = "1650";
    private List<ErpSapByRpssProduct> PRODUCTS;
    private List<ErpSapByRpssUnit> PRODUCT_UNITS;
    private List<ErpSapByRpssCategory> PRODUCT_CATS;
    private List<ErpSapByRpssProductType> PROUDUCT_TYPES;

    public String getLOC_DEPOZITARE() {
        return LOC_DEPOZITARE;
    }

    public void setLOC_DEPOZITARE(String LOC_DEPOZITARE) {
        this.LOC_DEPOZITARE = LOC_DEPOZITARE;
    }

    public List<ErpSapByRpssProduct> getPRODUCTS() {
        return PRODUCTS;
    }

    public void setPRODUCTS(List<ErpSapByRpssProduct> PRODUCTS) {
        this.PRODUCTS = PRODUCTS;
    }

    public List<ErpSapByRpssUnit> getPRODUCT_UNITS() {
        return PRODUCT_UNITS;
    }

    public void setPRODUCT_UNITS(List<ErpSapByRpssUnit> PRODUCT_UNITS) {
        this.PRODUCT_UNITS = PRODUCT_UNITS;
    }

    public List<ErpSapByRpssCategory> getPRODUCT_CATS() {
        return PRODUCT_CATS;
    }

    public void setPRODUCT_CATS(List<ErpSapByRpssCategory> PRODUCT_CATS) {
        this.PRODUCT_CATS = PRODUCT_CATS;
    }

    public List<ErpSapByRpssProductType> getPROUDUCT_TYPES() {
        return PROUDUCT_TYPES;
    }

    public void setPROUDUCT_TYPES(List<ErpSapByRpssProductType> PROUDUCT_TYPES) {
        this.PROUDUCT_TYPES = PROUDUCT_TYPES;
    }

    public void toJson(Gson gson, JsonWriter writer, EnumCodeWriter enumCodeWriter) throws IOException {
        writer.beginObject();

        EnumCodeWriter enumCodeWriter2 = enumCodeWriter;
        JsonWriter jsonWriter = writer;
        Gson gson2 = gson;
        if ((Object) this != this.LOC_DEPOZITARE) {
            enumCodeWriter2.writeName(jsonWriter, 8);

            jsonWriter.value(this.LOC_DEPOZITARE);
        }
        if (this != this.PRODUCTS) {
            enumCodeWriter2.writeName(jsonWriter, 523);

            List list;
            GsonAdapters.getTypeAdapter(gson2, new ErpSapByRpssProductListToken(), (list = this.PRODUCTS)).write(jsonWriter, list);
        }
        if (this != this.PRODUCT_UNITS) {
            enumCodeWriter2.writeName(jsonWriter, 113);

            List list;
            GsonAdapters.getTypeAdapter(gson2, new ErpSapByRpssUnitListToken(), (list = this.PRODUCT_UNITS)).write(jsonWriter, list);
        }
        if (this != this.PRODUCT_CATS) {
            enumCodeWriter2.writeName(jsonWriter, 92);

            List list;
            GsonAdapters.getTypeAdapter(gson2, new ErpSapByRpssCategoryListToken(), (list = this.PRODUCT_CATS)).write(jsonWriter, list);
        }
        if (this != this.PROUDUCT_TYPES) {
            enumCodeWriter2.writeName(jsonWriter, 513);

            List list;
            GsonAdapters.getTypeAdapter(gson2, new ErpSapByRpssProductTypeListToken(), (list = this.PROUDUCT_TYPES)).write(jsonWriter, list);
        }
        writer.endObject();
    }

    public void fromJson(Gson gson, JsonReader reader, JsonFieldReader jsonFieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int nextFieldId = jsonFieldReader.readNameIndex(reader);
            JsonReader jsonReader = reader;
            Gson gson2 = gson;
            ErpSapByRpssBatch voAlias = this;
            boolean nextKnown = jsonReader.peek() != JsonToken.NULL;
            switch (nextFieldId) {
                case 8:
                    if (nextKnown) {
                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            voAlias.LOC_DEPOZITARE = jsonReader.nextString();
                        } else {
                            voAlias.LOC_DEPOZITARE = Boolean.toString(jsonReader.nextBoolean());
                        }
                    } else {
                        voAlias.LOC_DEPOZITARE = null;
                        jsonReader.nextNull();
                    }
                    continue;
                case 92:
                    if (nextKnown) {
                        voAlias.PRODUCT_CATS = ((List) gson2.getAdapter(new ErpSapByRpssCategoryListToken()).read(jsonReader));
                    } else {
                        voAlias.PRODUCT_CATS = null;
                        jsonReader.nextNull();
                    }
                    continue;
                case 113:
                    if (nextKnown) {
                        voAlias.PRODUCT_UNITS = ((List) gson2.getAdapter(new ErpSapByRpssUnitListToken()).read(jsonReader));
                    } else {
                        voAlias.PRODUCT_UNITS = null;
                        jsonReader.nextNull();
                    }
                    continue;
                case 513:
                    if (nextKnown) {
                        voAlias.PROUDUCT_TYPES = ((List) gson2.getAdapter(new ErpSapByRpssProductTypeListToken()).read(jsonReader));
                    } else {
                        voAlias.PROUDUCT_TYPES = null;
                        jsonReader.nextNull();
                    }
                    continue;
                case 523:
                    if (nextKnown) {
                        voAlias.PRODUCTS = ((List) gson2.getAdapter(new ErpSapByRpssProductListToken()).read(jsonReader));
                    } else {
                        voAlias.PRODUCTS = null;
                        jsonReader.nextNull();
                    }
                    continue;
            }
            jsonReader.skipValue();
        }

        reader.endObject();
    }
}
