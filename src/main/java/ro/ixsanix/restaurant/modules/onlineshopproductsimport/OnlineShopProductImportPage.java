/*
 * Holds one page of imported products together with the position fields index, totalIndex and
 * totalCount and a createdAfter date. Like OnlineShopProductImportBean, it writes and reads itself
 * through numbered keys. The product list goes through Gson's adapter for
 * ProductImportBeanListTypeToken.
 */
package ro.ixsanix.restaurant.modules.onlineshopproductsimport;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.EnumCodeWriter;
import unnamed.GsonAdapters;
import unnamed.JsonFieldReader;
import unnamed.ProductImportBeanListTypeToken;

public class OnlineShopProductImportPage implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    Date createdAfter;

    /**
     * The three counters default to 0 and stay at 0 when the JSON omits them or holds null for
     * them.
     */
    public int index;
    public int totalIndex;
    public int totalCount;

    /**
     * Set to null when the JSON holds null for it.
     */
    List<OnlineShopProductImportBean> products;

    public List<OnlineShopProductImportBean> getProducts() {
        return products;
    }

    public void setProducts(List<OnlineShopProductImportBean> products) {
        this.products = products;
    }

    /**
     * Writes the three counters first, always as plain ints, then the date and the product list
     * through adapters. Each key number matches a case in fromJson.
     */
    public void toJson(Gson gson, JsonWriter writer, EnumCodeWriter name) throws IOException {
        writer.beginObject();
        name.writeName(writer, 160);
        writer.value(this.index);
        name.writeName(writer, 36);
        writer.value(this.totalCount);
        name.writeName(writer, 456);
        writer.value(this.totalIndex);
        if (this != (Object) this.createdAfter) {
            name.writeName(writer, 334);
            GsonAdapters.getTypeAdapter(gson, Date.class, this.createdAfter).write(writer, this.createdAfter);
        }
        if (this != this.products) {
            name.writeName(writer, 186);
            GsonAdapters.getTypeAdapter(gson, new ProductImportBeanListTypeToken(), this.products).write(writer, this.products);
        }
        writer.endObject();
    }

    public void fromJson(Gson gson, JsonReader reader, JsonFieldReader name) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // Fields may arrive in any order: each number is mapped back to its field, and unknown
            // numbers are skipped.
            int obfuscatedField = name.readNameIndex(reader);
            boolean hasNext = reader.peek() != JsonToken.NULL;
            switch(obfuscatedField) {
                case 186:
                    if (hasNext) {
                        this.products = gson.getAdapter(new ProductImportBeanListTypeToken()).read(reader);
                    } else {
                        this.products = null;
                        reader.nextNull();
                    }
                    break;
                case 160:
                    if (hasNext) {
                        try {
                            // nextInt throws NumberFormatException for a value that is not a whole
                            // int, such as 2.5; it is rethrown as JsonSyntaxException, and the
                            // same applies to totalIndex and totalCount.
                            this.index = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 334:
                    if (hasNext) {
                        // The date is parsed by Gson's Date adapter, so the formats it accepts are
                        // those that adapter accepts.
                        this.createdAfter = gson.getAdapter(Date.class).read(reader);
                    } else {
                        this.createdAfter = null;
                        reader.nextNull();
                    }
                    break;
                case 456:
                    if (hasNext) {
                        try {
                            this.totalIndex = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 36:
                    if (hasNext) {
                        try {
                            this.totalCount = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
    }
}
