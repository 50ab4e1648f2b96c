/*
 * Describes one product of an imported batch, with code, name, main unit, type, category code,
 * COTA_TVA and lists of EAN13 entries and prices, and converts it to and from JSON by the same
 * index scheme as the batch. toJson writes each field name through EnumCodeWriter.writeName with a
 * fixed integer, and fromJson maps JsonFieldReader.readNameIndex results back to fields. Strings
 * are written directly, COTA_TVA goes through Gson's Double adapter, and the lists go through
 * adapters selected by type tokens. The indexes pair up across the two methods, for example 414
 * for PRODUCT_CODE and 349 for COTA_TVA.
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

import unnamed.ErpSapByRpssEanCodeListToken;
import unnamed.ErpSapByRpssPriceListToken;
import unnamed.GsonAdapters;
import unnamed.JsonFieldReader;
import unnamed.EnumCodeWriter;

public class ErpSapByRpssProduct implements Serializable, ProguardKeepMethods, ProguardKeepNames {
    /**
     * Every scalar field starts with a sample value that survives when fromJson finds no key for
     * it, so a partial JSON object yields a product still carrying, say, MAIN_UNIT "BUC"; both
     * lists start null.
     */
    private String PRODUCT_CODE = "3710000030";
    private String PRODUCT_NAME = "TEST MARFA 30";
    private String MAIN_UNIT = "BUC";
    private String PRODUCT_TYPE = "HAWA";
    private String CATEGORY_CODE = "L001";
    /**
     * Boxed as a Double so that fromJson can store a JSON null here; callers unboxing it must
     * allow for that.
     */
    private Double COTA_TVA = 19.0;
    private List<ErpSapByRpssEanCode> EAN13;
    private List<ErpSapByRpssPrice> PRICES;

    public String getPRODUCT_CODE() {
        return PRODUCT_CODE;
    }

    public void setPRODUCT_CODE(String PRODUCT_CODE) {
        this.PRODUCT_CODE = PRODUCT_CODE;
    }

    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }

    public String getMAIN_UNIT() {
        return MAIN_UNIT;
    }

    public void setMAIN_UNIT(String MAIN_UNIT) {
        this.MAIN_UNIT = MAIN_UNIT;
    }

    public String getPRODUCT_TYPE() {
        return PRODUCT_TYPE;
    }

    public void setPRODUCT_TYPE(String PRODUCT_TYPE) {
        this.PRODUCT_TYPE = PRODUCT_TYPE;
    }

    public String getCATEGORY_CODE() {
        return CATEGORY_CODE;
    }

    public void setCATEGORY_CODE(String CATEGORY_CODE) {
        this.CATEGORY_CODE = CATEGORY_CODE;
    }

    public Double getCOTA_TVA() {
        return COTA_TVA;
    }

    public void setCOTA_TVA(Double COTA_TVA) {
        this.COTA_TVA = COTA_TVA;
    }

    public List<ErpSapByRpssEanCode> getEAN13() {
        return EAN13;
    }

    public void setEAN13(List<ErpSapByRpssEanCode> EAN13) {
        this.EAN13 = EAN13;
    }

    public List<ErpSapByRpssPrice> getPRICES() {
        return PRICES;
    }

    public void setPRICES(List<ErpSapByRpssPrice> PRICES) {
        this.PRICES = PRICES;
    }

    /**
     * Writes all eight fields as one object in the order 414, 515, 100, 132, 422, 349, 438, 196;
     * fromJson accepts them in any order.
     */
    public void toJson(Gson gson, JsonWriter writer, EnumCodeWriter enumCodeWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != this.PRODUCT_CODE) {
            enumCodeWriter.writeName(writer, 414);

            writer.value(this.PRODUCT_CODE);
        }
        if ((Object) this != this.PRODUCT_NAME) {
            enumCodeWriter.writeName(writer, 515);

            writer.value(this.PRODUCT_NAME);
        }
        if ((Object) this != this.MAIN_UNIT) {
            enumCodeWriter.writeName(writer, 100);

            writer.value(this.MAIN_UNIT);
        }
        if ((Object) this != this.PRODUCT_TYPE) {
            enumCodeWriter.writeName(writer, 132);

            writer.value(this.PRODUCT_TYPE);
        }
        if ((Object) this != this.CATEGORY_CODE) {
            enumCodeWriter.writeName(writer, 422);

            writer.value(this.CATEGORY_CODE);
        }
        if ((Object) this != this.COTA_TVA) {
            enumCodeWriter.writeName(writer, 349);

            Double d;
            // COTA_TVA is written through the adapter that GsonAdapters.getTypeAdapter gives for
            // Double.class rather than through writer.value, matching how fromJson reads it back.
            GsonAdapters.getTypeAdapter(gson, Double.class, d = this.COTA_TVA).write(writer, d);
        }
        if (this != this.EAN13) {
            enumCodeWriter.writeName(writer, 438);

            List list;
            // As with COTA_TVA, the field is read into a local once, and that reference serves
            // both for the adapter lookup and as the value written.
            GsonAdapters.getTypeAdapter(gson, new ErpSapByRpssEanCodeListToken(), (list = this.EAN13)).write(writer, list);
        }
        if (this != this.PRICES) {
            enumCodeWriter.writeName(writer, 196);

            List list;
            GsonAdapters.getTypeAdapter(gson, new ErpSapByRpssPriceListToken(), (list = this.PRICES)).write(writer, list);
        }
        writer.endObject();
    }

    /**
     * Reads one JSON object, matching each member by index; a field whose key is missing keeps its
     * current value, and a JSON null sets it to null.
     */
    public void fromJson(Gson gson, JsonReader reader, JsonFieldReader jsonFieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int nextFieldId = jsonFieldReader.readNameIndex(reader);
            // The flag nextKnown is false only for a JSON null; each case then calls nextNull
            // itself, so the token is consumed before the next name is read.
            boolean nextKnown = reader.peek() != JsonToken.NULL;
            switch (nextFieldId) {
                case 100:
                    if (nextKnown) {
                        // Besides strings, a boolean is stored as its text and a number passes
                        // through nextString as text, so "MAIN_UNIT": true becomes "true" and 12
                        // becomes "12"; an object or array makes nextString throw.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.MAIN_UNIT = reader.nextString();
                        } else {
                            this.MAIN_UNIT = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.MAIN_UNIT = null;
                        reader.nextNull();
                    }
                    // The continue skips the skipValue after the switch, which runs only for
                    // indexes that no case handles.
                    continue;
                case 132:
                    if (nextKnown) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.PRODUCT_TYPE = reader.nextString();
                        } else {
                            this.PRODUCT_TYPE = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.PRODUCT_TYPE = null;
                        reader.nextNull();
                    }
                    continue;
                case 196:
                    if (nextKnown) {
                        // The list built by the adapter replaces PRICES as a whole rather than
                        // being merged with earlier entries.
                        this.PRICES = ((List) gson.getAdapter(new ErpSapByRpssPriceListToken()).read(reader));
                    } else {
                        this.PRICES = null;
                        reader.nextNull();
                    }
                    continue;
                case 349:
                    if (nextKnown) {
                        // Gson's Double adapter reads numbers and also numeric strings, so 19 and
                        // "19" both give 19.0; a non-numeric string throws NumberFormatException.
                        this.COTA_TVA = gson.getAdapter(Double.class).read(reader);
                    } else {
                        this.COTA_TVA = null;
                        reader.nextNull();
                    }
                    continue;
                case 414:
                    if (nextKnown) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.PRODUCT_CODE = reader.nextString();
                        } else {
                            this.PRODUCT_CODE = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.PRODUCT_CODE = null;
                        reader.nextNull();
                    }
                    continue;
                case 422:
                    if (nextKnown) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.CATEGORY_CODE = reader.nextString();
                        } else {
                            this.CATEGORY_CODE = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.CATEGORY_CODE = null;
                        reader.nextNull();
                    }
                    continue;
                case 438:
                    if (nextKnown) {
                        // The same replace-as-a-whole rule as for PRICES applies to EAN13.
                        this.EAN13 = ((List) gson.getAdapter(new ErpSapByRpssEanCodeListToken()).read(reader));
                    } else {
                        this.EAN13 = null;
                        reader.nextNull();
                    }
                    continue;
                case 515:
                    if (nextKnown) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.PRODUCT_NAME = reader.nextString();
                        } else {
                            this.PRODUCT_NAME = Boolean.toString(reader.nextBoolean());
                        }
                    } else {
                        this.PRODUCT_NAME = null;
                        reader.nextNull();
                    }
                    continue;
            }
            // Unknown indexes fall out of the switch, and their values, nested ones included, are
            // skipped so parsing continues.
            reader.skipValue();
        }

        reader.endObject();
    }
}
