/*
 * Holds one imported batch, the LOC_DEPOZITARE string plus lists of products, units, categories
 * and product types, and streams it to and from JSON by hand. Each field is tied to an integer
 * name index that toJson passes to EnumCodeWriter.writeName and fromJson matches against
 * JsonFieldReader.readNameIndex, so a field must keep the same index in both methods. List
 * contents are read and written by Gson adapters selected through the list type tokens.
 */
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
    /**
     * The initial value stays when fromJson meets no key for this field; only a JSON null clears
     * it.
     */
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

    /**
     * Writes the five fields as one JSON object in the order 8, 523, 113, 92, 513; the writer must
     * be at a point where a value is allowed.
     */
    public void toJson(Gson gson, JsonWriter writer, EnumCodeWriter enumCodeWriter) throws IOException {
        writer.beginObject();

        if ((Object) this != this.LOC_DEPOZITARE) {
            enumCodeWriter.writeName(writer, 8);

            writer.value(this.LOC_DEPOZITARE);
        }
        if (this != this.PRODUCTS) {
            enumCodeWriter.writeName(writer, 523);

            List list;
            // The field is copied into a local once, and that same reference is used both to look
            // up the adapter and as the value written.
            GsonAdapters.getTypeAdapter(gson, new ErpSapByRpssProductListToken(), (list = this.PRODUCTS)).write(writer, list);
        }
        if (this != this.PRODUCT_UNITS) {
            enumCodeWriter.writeName(writer, 113);

            List list;
            GsonAdapters.getTypeAdapter(gson, new ErpSapByRpssUnitListToken(), (list = this.PRODUCT_UNITS)).write(writer, list);
        }
        if (this != this.PRODUCT_CATS) {
            enumCodeWriter.writeName(writer, 92);

            List list;
            GsonAdapters.getTypeAdapter(gson, new ErpSapByRpssCategoryListToken(), (list = this.PRODUCT_CATS)).write(writer, list);
        }
        if (this != this.PROUDUCT_TYPES) {
            enumCodeWriter.writeName(writer, 513);

            List list;
            GsonAdapters.getTypeAdapter(gson, new ErpSapByRpssProductTypeListToken(), (list = this.PROUDUCT_TYPES)).write(writer, list);
        }
        writer.endObject();
    }

    /**
     * Reads one JSON object whose members may come in any order; fields whose key is absent keep
     * their current values, so a fresh instance keeps its initial LOC_DEPOZITARE.
     */
    public void fromJson(Gson gson, JsonReader reader, JsonFieldReader jsonFieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int nextFieldId = jsonFieldReader.readNameIndex(reader);
            // Peeking before the switch lets every case tell a JSON null apart and consume it with
            // nextNull instead of handing it to a string or list reader.
            boolean nextKnown = reader.peek() != JsonToken.NULL;
            switch (nextFieldId) {
                case 8:
                    if (nextKnown) {
                        // A boolean token is stored as its text, "true" or "false"; other tokens
                        // go to nextString, which in Gson also turns a number such as 42 into "42"
                        // and throws on an object or array.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.LOC_DEPOZITARE = reader.nextString();
                        } else {
                            this.LOC_DEPOZITARE = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.LOC_DEPOZITARE = null;
                        reader.nextNull();
                    }
                    // The continue returns to the loop test, so the skipValue below runs only for
                    // indexes that no case matched.
                    continue;
                case 92:
                    if (nextKnown) {
                        // The list the adapter returns replaces the field outright; its entries
                        // are not merged with an earlier list.
                        this.PRODUCT_CATS = ((List) gson.getAdapter(new ErpSapByRpssCategoryListToken()).read(reader));
                    } else {
                        this.PRODUCT_CATS = null;
                        reader.nextNull();
                    }
                    continue;
                case 113:
                    if (nextKnown) {
                        this.PRODUCT_UNITS = ((List) gson.getAdapter(new ErpSapByRpssUnitListToken()).read(reader));
                    } else {
                        this.PRODUCT_UNITS = null;
                        reader.nextNull();
                    }
                    continue;
                case 513:
                    if (nextKnown) {
                        this.PROUDUCT_TYPES = ((List) gson.getAdapter(new ErpSapByRpssProductTypeListToken()).read(reader));
                    } else {
                        this.PROUDUCT_TYPES = null;
                        reader.nextNull();
                    }
                    continue;
                case 523:
                    if (nextKnown) {
                        this.PRODUCTS = ((List) gson.getAdapter(new ErpSapByRpssProductListToken()).read(reader));
                    } else {
                        this.PRODUCTS = null;
                        reader.nextNull();
                    }
                    continue;
            }
            // Members with an unrecognised index are skipped whole, nested values included.
            reader.skipValue();
        }

        reader.endObject();
    }
}
