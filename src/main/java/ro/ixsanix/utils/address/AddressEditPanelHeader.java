/*
 * Holds the layout, row and column constraint strings of an address edit panel, together with the
 * list of AddressEditPanelField entries placed in it, and converts itself to and from a JSON
 * object keyed by numeric name ids. toJson writes the three strings and then the field list
 * through a Gson adapter for the list type. fromJson reads the same ids back in any order, so each
 * id must match between the two methods. The nested fields are handled by whatever adapter Gson
 * supplies for that list type.
 */
package ro.ixsanix.utils.address;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.AddressEditPanelFieldListTypeToken;
import unnamed.EnumCodeWriter;
import unnamed.GsonAdapters;
import unnamed.JsonFieldReader;

public class AddressEditPanelHeader implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    /**
     * There are no initializers: each constraint string and the field list stay null until
     * fromJson assigns them.
     */
    String layoutConstraints;
    String rowConstraints;
    String columnConstraints;

    List<AddressEditPanelField> fields;

    public String getLayoutConstraints() {
        return layoutConstraints;
    }

    public String getRowConstraints() {
        return rowConstraints;
    }

    public String getColumnConstraints() {
        return columnConstraints;
    }

    /**
     * Returns the stored list itself, so edits made by the caller change this header.
     */
    public List<AddressEditPanelField> getFields() {
        return fields;
    }

    public void toJson(Gson gson, JsonWriter out, EnumCodeWriter enumCodeWriter) throws IOException {
        out.beginObject();
        if ((Object) this != layoutConstraints) {
            enumCodeWriter.writeName(out, 212);
            out.value(layoutConstraints);
        }
        if ((Object) this != rowConstraints) {
            enumCodeWriter.writeName(out, 163);
            out.value(rowConstraints);
        }
        if ((Object) this != columnConstraints) {
            enumCodeWriter.writeName(out, 510);
            out.value(columnConstraints);
        }
        if (this != fields) {
            enumCodeWriter.writeName(out, 372);
            GsonAdapters.getTypeAdapter(gson, new AddressEditPanelFieldListTypeToken(), fields).write(out, fields);
        }
        out.endObject();
    }

    /**
     * Unknown ids are skipped, a repeated id replaces the earlier value, and a JSON null sets the
     * matching property to null.
     */
    public void fromJson(Gson gson, JsonReader in, JsonFieldReader jsonFieldReader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int fieldId = jsonFieldReader.readNameIndex(in);
            boolean isNotNull = in.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 163:
                    if (!isNotNull) {
                        this.rowConstraints = null;
                        in.nextNull();
                    } else if (in.peek() != JsonToken.BOOLEAN) {
                        this.rowConstraints = in.nextString();
                    } else {
                        this.rowConstraints = Boolean.toString(in.nextBoolean());
                    }
                    break;
                case 212:
                    if (!isNotNull) {
                        this.layoutConstraints = null;
                        in.nextNull();
                    } else if (in.peek() != JsonToken.BOOLEAN) {
                        this.layoutConstraints = in.nextString();
                    } else {
                        this.layoutConstraints = Boolean.toString(in.nextBoolean());
                    }
                    break;
                case 372:
                    if (!isNotNull) {
                        this.fields = null;
                        in.nextNull();
                    } else {
                        this.fields = (List) gson.getAdapter(new AddressEditPanelFieldListTypeToken()).read(in);
                    }
                    break;
                case 510:
                    if (!isNotNull) {
                        this.columnConstraints = null;
                        in.nextNull();
                    } else if (in.peek() != JsonToken.BOOLEAN) {
                        this.columnConstraints = in.nextString();
                    } else {
                        this.columnConstraints = Boolean.toString(in.nextBoolean());
                    }
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
    }
}
