/*
 * Holds one product read from the online shop import: its codes, title, two category levels, sync
 * code, type indication, pretVzCuTva and an update reference. Besides getters and setters, it
 * carries hand-written JSON reading and writing. toJson emits each field under a numeric key
 * through EnumCodeWriter, and fromJson reads the keys back through JsonFieldReader and dispatches
 * on the same numbers. Both methods must use the same number for each field, or values land in the
 * wrong field.
 */
package ro.ixsanix.restaurant.modules.onlineshopproductsimport;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.EnumCodeWriter;
import unnamed.GsonAdapters;
import unnamed.JsonFieldReader;
import unnamed.StringListTypeToken;

public class OnlineShopProductImportBean implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    /**
     * This may be null; fromJson sets it to null when the JSON value is null.
     */
    List<String> codes;

    // descriptiere produs
    String title;

    // exemplu:
    // - milcshake
    // - hamburger
    // - cheesburger
    String parentCategory;

    // exemplu :
    // - felul principal
    String grandparentCategory;

    String codSync;

    /**
     * Read and written through Gson's adapter for ProductTypeIndication.
     */
    ProductTypeIndication typeIndication;

    /**
     * Defaults to 0 and, because it is a primitive, is left unchanged when the JSON holds null for
     * it.
     */
    double pretVzCuTva;

    /**
     * Starts at -1 and keeps that value when the JSON leaves the field out or holds null for it.
     */
    long updateReference = -1l;

    public List<String> getCodes() {
        return codes;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setCodes(List<String> codes) {
        this.codes = codes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParentCategory() {
        return parentCategory;
    }

    public void setParentCategory(String parentCategory) {
        this.parentCategory = parentCategory;
    }

    public String getGrandparentCategory() {
        return grandparentCategory;
    }

    public void setGrandparentCategory(String grandparentCategory) {
        this.grandparentCategory = grandparentCategory;
    }

    public ProductTypeIndication getTypeIndication() {
        return typeIndication;
    }

    public void setTypeIndication(ProductTypeIndication typeIndication) {
        this.typeIndication = typeIndication;
    }

    public double getPretVzCuTva() {
        return pretVzCuTva;
    }

    public void setPretVzCuTva(double pretVzCuTva) {
        this.pretVzCuTva = pretVzCuTva;
    }

    /**
     * Leaves out codSync and updateReference.
     */
    @Override
    public String toString() {
        return "OnlineShopProductImportBean{" +
                "codes=" + codes +
                ", title='" + title + '\'' +
                ", parentCategory='" + parentCategory + '\'' +
                ", grandparentCategory='" + grandparentCategory + '\'' +
                ", typeIndication=" + typeIndication +
                ", pretVzCuTva=" + pretVzCuTva +
                '}';
    }

    public long getUpdateReference() {
        return updateReference;
    }

    public void setUpdateReference(long updateReference) {
        this.updateReference = updateReference;
    }

    public String getCodSync() {
        return codSync;
    }

    public void setCodSync(String codSync) {
        this.codSync = codSync;
    }

    /**
     * Writes one JSON object. For each field, the name is written by name.writeName from its
     * number, followed by the value: strings are written directly, while the list, the type
     * indication, the double and the long go through adapters from GsonAdapters.getTypeAdapter.
     * The price and the update reference are written unconditionally as primitives.
     */
    public void toJson(Gson gson, JsonWriter writer, EnumCodeWriter name) throws IOException {
        writer.beginObject();
        if (this != this.codes) {
            name.writeName(writer, 217);
            GsonAdapters.getTypeAdapter(gson, new StringListTypeToken(), this.codes).write(writer, this.codes);
        }
        if (this != (Object) this.title) {
            name.writeName(writer, 111);
            writer.value(this.title);
        }
        if (this != (Object) this.parentCategory) {
            name.writeName(writer, 371);
            writer.value(this.parentCategory);
        }
        if (this != (Object) this.grandparentCategory) {
            name.writeName(writer, 466);
            writer.value(this.grandparentCategory);
        }
        if (this != (Object) this.codSync) {
            name.writeName(writer, 16);
            writer.value(this.codSync);
        }
        if (this != (Object) this.typeIndication) {
            name.writeName(writer, 516);
            GsonAdapters.getTypeAdapter(gson, ProductTypeIndication.class, this.typeIndication).write(writer, this.typeIndication);
        }
        name.writeName(writer, 439);
        GsonAdapters.getTypeAdapter(gson, double.class, this.pretVzCuTva).write(writer, this.pretVzCuTva);
        name.writeName(writer, 23);
        GsonAdapters.getTypeAdapter(gson, long.class, this.updateReference).write(writer, this.updateReference);
        writer.endObject();
    }

    public void fromJson(Gson gson, JsonReader reader, JsonFieldReader name) throws IOException {
        // Expects the reader to be positioned at the start of an object. Fields may arrive in any
        // order, and a field that appears twice keeps its last value.
        reader.beginObject();
        while (reader.hasNext()) {
            // The name is turned into the same number that toJson used. A JSON null is detected
            // before the switch, so each case either reads a value or consumes the null.
            int obfuscatedField = name.readNameIndex(reader);
            boolean hasNext = reader.peek() != JsonToken.NULL;
            Object read;
            switch(obfuscatedField) {
                case 111:
                    if (hasNext) {
                        // A boolean where a string is expected is kept as its text, so true
                        // becomes "true"; the same holds for codSync and both category fields.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.title = reader.nextString();
                        } else {
                            boolean ret = reader.nextBoolean();
                            this.title = Boolean.toString(ret);
                        }
                    } else {
                        this.title = null;
                        reader.nextNull();
                    }
                    break;
                case 16:
                    if (hasNext) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.codSync = reader.nextString();
                        } else {
                            boolean ret = reader.nextBoolean();
                            this.codSync = Boolean.toString(ret);
                        }
                    } else {
                        this.codSync = null;
                        reader.nextNull();
                    }
                    break;
                case 217:
                    if (hasNext) {
                        this.codes = gson.getAdapter(new StringListTypeToken()).read(reader);
                    } else {
                        this.codes = null;
                        reader.nextNull();
                    }
                    break;
                case 371:
                    if (hasNext) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.parentCategory = reader.nextString();
                        } else {
                            boolean ret = reader.nextBoolean();
                            this.parentCategory = Boolean.toString(ret);
                        }
                    } else {
                        this.parentCategory = null;
                        reader.nextNull();
                    }
                    break;
                case 439:
                    if (hasNext) {
                        // The value is read as a boxed Double and unboxed into the field; a null
                        // leaves the earlier value in place.
                        read = gson.getAdapter(Double.class).read(reader);
                        this.pretVzCuTva = (Double) read;
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 23:
                    if (hasNext) {
                        // The value is unboxed from Long, and Gson's Long adapter fails on a
                        // number that does not fit in a long.
                        read = gson.getAdapter(Long.class).read(reader);
                        this.updateReference = (Long) read;
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 466:
                    if (hasNext) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.grandparentCategory = reader.nextString();
                        } else {
                            boolean ret = reader.nextBoolean();
                            this.grandparentCategory = Boolean.toString(ret);
                        }
                    } else {
                        this.grandparentCategory = null;
                        reader.nextNull();
                    }
                    break;
                case 516:
                    if (hasNext) {
                        this.typeIndication = gson.getAdapter(ProductTypeIndication.class).read(reader);
                    } else {
                        this.typeIndication = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    // Unknown numbers are skipped, so extra fields in the input are ignored.
                    reader.skipValue();
            }
        }

        reader.endObject();
    }

}
