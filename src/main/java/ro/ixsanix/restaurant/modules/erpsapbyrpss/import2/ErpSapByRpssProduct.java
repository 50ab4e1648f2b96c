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
    private String PRODUCT_CODE = "3710000030";
    private String PRODUCT_NAME = "TEST MARFA 30";
    private String MAIN_UNIT = "BUC";
    private String PRODUCT_TYPE = "HAWA";
    private String CATEGORY_CODE = "L001";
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

    public void toJson(Gson gson, JsonWriter writer, EnumCodeWriter enumCodeWriter) throws IOException {
        writer.beginObject();
        EnumCodeWriter enumCodeWriter2 = enumCodeWriter;
        JsonWriter jsonWriter = writer;
        Gson gson2 = gson;
        if ((Object) this != this.PRODUCT_CODE) {
            enumCodeWriter2.writeName(jsonWriter, 414);

            jsonWriter.value(this.PRODUCT_CODE);
        }
        if ((Object) this != this.PRODUCT_NAME) {
            enumCodeWriter2.writeName(jsonWriter, 515);

            jsonWriter.value(this.PRODUCT_NAME);
        }
        if ((Object) this != this.MAIN_UNIT) {
            enumCodeWriter2.writeName(jsonWriter, 100);

            jsonWriter.value(this.MAIN_UNIT);
        }
        if ((Object) this != this.PRODUCT_TYPE) {
            enumCodeWriter2.writeName(jsonWriter, 132);

            jsonWriter.value(this.PRODUCT_TYPE);
        }
        if ((Object) this != this.CATEGORY_CODE) {
            enumCodeWriter2.writeName(jsonWriter, 422);

            jsonWriter.value(this.CATEGORY_CODE);
        }
        if ((Object) this != this.COTA_TVA) {
            enumCodeWriter2.writeName(jsonWriter, 349);

            Double d;
            GsonAdapters.getTypeAdapter(gson2, Double.class, d = this.COTA_TVA).write(jsonWriter, d);
        }
        if (this != this.EAN13) {
            enumCodeWriter2.writeName(jsonWriter, 438);

            List list;
            GsonAdapters.getTypeAdapter(gson2, new ErpSapByRpssEanCodeListToken(), (list = this.EAN13)).write(jsonWriter, list);
        }
        if (this != this.PRICES) {
            enumCodeWriter2.writeName(jsonWriter, 196);

            List list;
            GsonAdapters.getTypeAdapter(gson2, new ErpSapByRpssPriceListToken(), (list = this.PRICES)).write(jsonWriter, list);
        }
        writer.endObject();
    }

    public void fromJson(Gson gson, JsonReader reader, JsonFieldReader jsonFieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int nextFieldId = jsonFieldReader.readNameIndex(reader);
            JsonReader jsonReader = reader;
            Gson gson2 = gson;
            ErpSapByRpssProduct voAlias = this;
            boolean nextKnown = jsonReader.peek() != JsonToken.NULL;
            switch (nextFieldId) {
                case 100:
                    if (nextKnown) {
                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            voAlias.MAIN_UNIT = jsonReader.nextString();
                        } else {
                            voAlias.MAIN_UNIT = Boolean.toString(jsonReader.nextBoolean());
                        }
                    } else {
                        voAlias.MAIN_UNIT = null;
                        jsonReader.nextNull();
                    }
                    continue;
                case 132:
                    if (nextKnown) {
                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            voAlias.PRODUCT_TYPE = jsonReader.nextString();
                        } else {
                            voAlias.PRODUCT_TYPE = Boolean.toString(jsonReader.nextBoolean());
                        }
                    } else {
                        voAlias.PRODUCT_TYPE = null;
                        jsonReader.nextNull();
                    }
                    continue;
                case 196:
                    if (nextKnown) {
                        voAlias.PRICES = ((List) gson2.getAdapter(new ErpSapByRpssPriceListToken()).read(jsonReader));
                    } else {
                        voAlias.PRICES = null;
                        jsonReader.nextNull();
                    }
                    continue;
                case 349:
                    if (nextKnown) {
                        voAlias.COTA_TVA = gson2.getAdapter(Double.class).read(jsonReader);
                    } else {
                        voAlias.COTA_TVA = null;
                        jsonReader.nextNull();
                    }
                    continue;
                case 414:
                    if (nextKnown) {
                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            voAlias.PRODUCT_CODE = jsonReader.nextString();
                        } else {
                            voAlias.PRODUCT_CODE = Boolean.toString(jsonReader.nextBoolean());
                        }
                    } else {
                        voAlias.PRODUCT_CODE = null;
                        jsonReader.nextNull();
                    }
                    continue;
                case 422:
                    if (nextKnown) {
                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            voAlias.CATEGORY_CODE = jsonReader.nextString();
                        } else {
                            voAlias.CATEGORY_CODE = Boolean.toString(jsonReader.nextBoolean());
                        }
                    } else {
                        voAlias.CATEGORY_CODE = null;
                        jsonReader.nextNull();
                    }
                    continue;
                case 438:
                    if (nextKnown) {
                        voAlias.EAN13 = ((List) gson2.getAdapter(new ErpSapByRpssEanCodeListToken()).read(jsonReader));
                    } else {
                        voAlias.EAN13 = null;
                        jsonReader.nextNull();
                    }
                    continue;
                case 515:
                    if (nextKnown) {
                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            voAlias.PRODUCT_NAME = jsonReader.nextString();
                        } else {
                            voAlias.PRODUCT_NAME = Boolean.toString(jsonReader.nextBoolean());
                        }
                    } else {
                        voAlias.PRODUCT_NAME = null;
                        jsonReader.nextNull();
                    }
                    continue;
            }
            jsonReader.skipValue();
        }

        reader.endObject();
    }
}
