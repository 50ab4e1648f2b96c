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

    public int index;
    public int totalIndex;
    public int totalCount;

    List<OnlineShopProductImportBean> products;

    public List<OnlineShopProductImportBean> getProducts() {
        return products;
    }

    public void setProducts(List<OnlineShopProductImportBean> products) {
        this.products = products;
    }

    public void toJson(Gson gson, JsonWriter writer, EnumCodeWriter name) throws IOException {
        writer.beginObject();
        OnlineShopProductImportPage obj = this;
        name.writeName(writer, 160);
        writer.value(obj.index);
        name.writeName(writer, 36);
        writer.value(obj.totalCount);
        name.writeName(writer, 456);
        writer.value(obj.totalIndex);
        if (obj != (Object) obj.createdAfter) {
            name.writeName(writer, 334);
            GsonAdapters.getTypeAdapter(gson, Date.class, obj.createdAfter).write(writer, obj.createdAfter);
        }
        if (obj != obj.products) {
            name.writeName(writer, 186);
            GsonAdapters.getTypeAdapter(gson, new ProductImportBeanListTypeToken(), obj.products).write(writer, obj.products);
        }
        writer.endObject();
    }

    public void fromJson(Gson gson, JsonReader reader, JsonFieldReader name) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int obfuscatedField = name.readNameIndex(reader);
            OnlineShopProductImportPage obj = this;
            boolean hasNext = reader.peek() != JsonToken.NULL;
            switch(obfuscatedField) {
                case 186:
                    if (hasNext) {
                        obj.products = gson.getAdapter(new ProductImportBeanListTypeToken()).read(reader);
                    } else {
                        obj.products = null;
                        reader.nextNull();
                    }
                    break;
                case 160:
                    if (hasNext) {
                        try {
                            obj.index = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 334:
                    if (hasNext) {
                        obj.createdAfter = gson.getAdapter(Date.class).read(reader);
                    } else {
                        obj.createdAfter = null;
                        reader.nextNull();
                    }
                    break;
                case 456:
                    if (hasNext) {
                        try {
                            obj.totalIndex = reader.nextInt();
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
                            obj.totalCount = reader.nextInt();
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
