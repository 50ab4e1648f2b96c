/*
 * Stores an address as a map from AddressFieldType to text and renders it through a template with
 * AlephFormatter, using a class-wide default template for toString. Equality and hashing depend
 * only on the map. JSON conversion is split into public toJson and fromJson, which handle the
 * object braces, and protected hooks that write or read the members. Subclasses can override these
 * hooks to add their own ids inside the same object.
 */
package ro.ixsanix.utils.address;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.andreinc.aleph.AlephFormatter;

import ro.prinezo.utils.noarch.ExportedByXml;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.EnumCodeWriter;
import unnamed.FieldTypeMapToken;
import unnamed.GsonAdapters;
import unnamed.JsonFieldReader;

public class StructuredAddress implements Serializable, ExportedByXml, ProguardKeepMethods, ProguardKeepNames {

    public Map<AddressFieldType, String> fields = new HashMap<>();
    /**
     * This value is shared by all instances and starts as null; toString passes whatever it holds
     * to the formatter.
     */
    public static String defaultFormatter = null;

    /**
     * Every constant of AddressFieldType is offered as a template argument named after the
     * constant with its underscores removed, so a constant A_B is referenced as AB. A type with no
     * stored value maps to a single space, which means every argument has a value.
     */
    public String getAddressStringByFormat(String format) {
        Map map = new HashMap();
        for (AddressFieldType addressFieldType : AddressFieldType.values()) {
            String enumCode = addressFieldType.name().replace("_", "");
            String value = this.fields.get(addressFieldType);
            if (value == null) {
                value = " ";
            }
            map.put(enumCode, value);
        }
        return AlephFormatter.str(format).args(map).fmt();
    }

    public void setField(AddressFieldType field, String value) {
        this.fields.put(field, value);
    }

    public String getField(AddressFieldType field) {
        return this.fields.get(field);
    }

    @Override
    public String toString() {
        return getAddressStringByFormat(defaultFormatter);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StructuredAddress that = (StructuredAddress) o;
        // Two addresses are equal when their maps hold the same pairs. Because the map is public
        // and mutable, changing it after the object is put in a hash-based collection changes its
        // hash code.
        return Objects.equals(this.fields, that.fields);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.fields);
    }

    public Map<AddressFieldType, String> getFields() {
        return this.fields;
    }

    public void toJson(Gson gson, JsonWriter out, EnumCodeWriter enumCodeWriter) throws IOException {
        out.beginObject();
        toJsonBody(gson, out, enumCodeWriter);
        out.endObject();
    }

    protected void toJsonBody(Gson gson, JsonWriter out, EnumCodeWriter enumCodeWriter) throws IOException {
        if (this != this.fields) {
            enumCodeWriter.writeName(out, 372);
            GsonAdapters.getTypeAdapter(gson, new FieldTypeMapToken(), this.fields).write(out, this.fields);
        }
    }

    public void fromJson(Gson gson, JsonReader in, JsonFieldReader jsonFieldReader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            fromJsonField(gson, in, jsonFieldReader.readNameIndex(in));
        }
        in.endObject();
    }

    /**
     * Each branch returns, so the loop body runs once per call. A JSON null for id 372 stores null
     * in fields rather than an empty map, and unknown ids have their value skipped.
     */
    protected void fromJsonField(Gson gson, JsonReader in, int FIELD_NAME_ID) throws IOException {
        while (true) {
            boolean isNotNull = in.peek() != JsonToken.NULL;
            switch (FIELD_NAME_ID) {
                case 49:
                    // id 49 carries no data for this type and its value is skipped
                    in.skipValue();
                    return;
                case 372:
                    if (isNotNull) {
                        this.fields = (Map) gson.getAdapter(new FieldTypeMapToken()).read(in);
                        return;
                    } else {
                        this.fields = null;
                        in.nextNull();
                        return;
                    }
                default:
                    in.skipValue();
                    return;
            }
        }
    }
}
