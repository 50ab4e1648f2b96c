/*
 * Describes one field of an address edit panel: its layout string, label, display and focus flags,
 * the AddressFieldType it edits, an optional button class name, the other field types it updates,
 * and an editable click count. toJson writes the properties as one JSON object whose names are
 * numeric ids handed to EnumCodeWriter. fromJson reads the names back through JsonFieldReader and
 * dispatches on the same ids, so the id for each property must stay the same in both methods.
 * Properties missing from the input keep whatever the object already held, such as the initializer
 * defaults.
 */
package ro.ixsanix.utils.address;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.AddressFieldTypeListTypeToken;
import unnamed.EnumCodeWriter;
import unnamed.GsonAdapters;
import unnamed.JsonFieldReader;
import unnamed.StringListTypeToken;

public class AddressEditPanelField implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    /**
     * These initial values act as defaults for fromJson: a key absent from the input leaves them
     * as set here, and a JSON null for a boolean or the click count also leaves them, while a JSON
     * null for a string, list or field type key overwrites them with null.
     */
    List<String> enumeratedValues = null;
    String layout = "";
    String label = null;
    boolean mandatory = false;
    boolean visible = true;
    boolean focusable = true;
    boolean focusCycleRoot = false;
    boolean separator = false;
    boolean visibleIfNoInitialValue = true;

    AddressFieldType field = null;
    String buttonClassname = null;

    List<AddressFieldType> updateOtherFields = null;
    int editableClickCount = 0;

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller are seen by this
     * object and by a later toJson.
     */
    public List<String> getEnumeratedValues() {
        return enumeratedValues;
    }

    public String getLayout() {
        return layout;
    }

    public String getLabel() {
        return label;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public AddressFieldType getField() {
        return field;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public boolean isFocusCycleRoot() {
        return focusCycleRoot;
    }

    public int getEditableClickCount() {
        return editableClickCount;
    }

    public String getButtonClassname() {
        return buttonClassname;
    }

    public List<AddressFieldType> getUpdateOtherFields() {
        return updateOtherFields;
    }

    public boolean isSeparator() {
        return separator;
    }

    @Override
    public String toString() {
        return "AddressEditPanelField{" +
                "enumeratedValues=" + enumeratedValues +
                ", layout='" + layout + '\'' +
                ", label='" + label + '\'' +
                ", mandatory=" + mandatory +
                ", visible=" + visible +
                ", focusable=" + focusable +
                ", focusCycleRoot=" + focusCycleRoot +
                ", separator=" + separator +
                ", field=" + field +
                ", buttonClassname='" + buttonClassname + '\'' +
                ", updateOtherFields=" + updateOtherFields +
                ", editableClickCount=" + editableClickCount +
                '}';
    }

    public boolean isVisibleIfNoInitialValue() {
        return visibleIfNoInitialValue;
    }

    /**
     * Writes the properties in a fixed order, each preceded by its numeric name id. The lists and
     * the field type go through Gson type adapters obtained from GsonAdapters for the matching
     * type, while strings, booleans and the click count are written directly as JSON primitives.
     * The ids used here are the ones fromJson switches on.
     */
    public void toJson(Gson gson, JsonWriter out, EnumCodeWriter enumCodeWriter) throws IOException {
        out.beginObject();
        if (this != enumeratedValues) {
            enumCodeWriter.writeName(out, 146);
            GsonAdapters.getTypeAdapter(gson, new StringListTypeToken(), enumeratedValues).write(out, enumeratedValues);
        }
        if ((Object) this != layout) {
            enumCodeWriter.writeName(out, 401);
            out.value(layout);
        }
        if ((Object) this != label) {
            enumCodeWriter.writeName(out, 127);
            out.value(label);
        }
        // The six boolean flags are written unconditionally, so the output carries their current
        // values even when they equal the defaults.
        enumCodeWriter.writeName(out, 184);
        out.value(mandatory);
        enumCodeWriter.writeName(out, 511);
        out.value(visible);
        enumCodeWriter.writeName(out, 424);
        out.value(focusable);
        enumCodeWriter.writeName(out, 298);
        out.value(focusCycleRoot);
        enumCodeWriter.writeName(out, 237);
        out.value(separator);
        enumCodeWriter.writeName(out, 158);
        out.value(visibleIfNoInitialValue);
        if ((Object) this != field) {
            enumCodeWriter.writeName(out, 168);
            GsonAdapters.getTypeAdapter(gson, AddressFieldType.class, field).write(out, field);
        }
        if ((Object) this != buttonClassname) {
            enumCodeWriter.writeName(out, 162);
            out.value(buttonClassname);
        }
        if (this != updateOtherFields) {
            enumCodeWriter.writeName(out, 211);
            GsonAdapters.getTypeAdapter(gson, new AddressFieldTypeListTypeToken(), updateOtherFields).write(out, updateOtherFields);
        }
        enumCodeWriter.writeName(out, 355);
        // The click count is boxed so it goes through JsonWriter.value(Number) and appears as a
        // plain JSON number, e.g. 2.
        out.value(Integer.valueOf(this.editableClickCount));
        out.endObject();
    }

    /**
     * Reads one JSON object, taking each name as an integer id from JsonFieldReader and assigning
     * the matching property. Names may come in any order, and a repeated name overwrites the
     * earlier value. Unknown ids fall to the default branch, which skips their value, so extra
     * keys do not stop the read.
     */
    public void fromJson(Gson gson, JsonReader in, JsonFieldReader jsonFieldReader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            int fieldId = jsonFieldReader.readNameIndex(in);
            // Peeked once before the switch so each branch knows whether to consume a JSON null
            // with nextNull instead of reading a value.
            boolean isNotNull = in.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 127:
                    if (!isNotNull) {
                        this.label = null;
                        in.nextNull();
                    } else if (in.peek() != JsonToken.BOOLEAN) {
                        this.label = in.nextString();
                    } else {
                        this.label = Boolean.toString(in.nextBoolean());
                    }
                    break;
                case 146:
                    if (!isNotNull) {
                        this.enumeratedValues = null;
                        in.nextNull();
                    } else {
                        this.enumeratedValues = (List) gson.getAdapter(new StringListTypeToken()).read(in);
                    }
                    break;
                case 158:
                    // For the boolean flags a JSON null is consumed but not stored, so the flag
                    // keeps its previous value (true by default here) instead of becoming false.
                    if (!isNotNull) {
                        in.nextNull();
                    } else {
                        // Gson's built-in Boolean adapter also accepts a string token, parsed with
                        // Boolean.parseBoolean; the result is unboxed into the primitive field.
                        this.visibleIfNoInitialValue = gson.getAdapter(Boolean.class).read(in);
                    }
                    break;
                case 162:
                    if (!isNotNull) {
                        this.buttonClassname = null;
                        in.nextNull();
                    } else if (in.peek() != JsonToken.BOOLEAN) {
                        this.buttonClassname = in.nextString();
                    } else {
                        this.buttonClassname = Boolean.toString(in.nextBoolean());
                    }
                    break;
                case 168:
                    if (!isNotNull) {
                        this.field = null;
                        in.nextNull();
                    } else {
                        // The field type is decoded by whatever adapter the given Gson instance
                        // holds for AddressFieldType, so that adapter must read the form toJson
                        // wrote.
                        this.field = gson.getAdapter(AddressFieldType.class).read(in);
                    }
                    break;
                case 184:
                    if (!isNotNull) {
                        in.nextNull();
                    } else {
                        this.mandatory = gson.getAdapter(Boolean.class).read(in);
                    }
                    break;
                case 211:
                    if (!isNotNull) {
                        this.updateOtherFields = null;
                        in.nextNull();
                    } else {
                        // The raw cast stores whatever list the adapter returns for the type
                        // token, without checking its elements.
                        this.updateOtherFields = (List) gson.getAdapter(new AddressFieldTypeListTypeToken()).read(in);
                    }
                    break;
                case 237:
                    if (!isNotNull) {
                        in.nextNull();
                    } else {
                        this.separator = gson.getAdapter(Boolean.class).read(in);
                    }
                    break;
                case 298:
                    if (!isNotNull) {
                        in.nextNull();
                    } else {
                        this.focusCycleRoot = gson.getAdapter(Boolean.class).read(in);
                    }
                    break;
                case 355:
                    // nextInt accepts an integral number or a numeric string. A value that is not
                    // integral or does not fit an int, such as 1.5, raises NumberFormatException,
                    // which is rewrapped as Gson's JsonSyntaxException so callers see one kind of
                    // parse error.
                    if (isNotNull) {
                        try {
                            this.editableClickCount = in.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        in.nextNull();
                    }
                    break;
                case 401:
                    if (!isNotNull) {
                        this.layout = null;
                        in.nextNull();
                    } else if (in.peek() != JsonToken.BOOLEAN) {
                        this.layout = in.nextString();
                    } else {
                        this.layout = Boolean.toString(in.nextBoolean());
                    }
                    break;
                case 424:
                    if (!isNotNull) {
                        in.nextNull();
                    } else {
                        this.focusable = gson.getAdapter(Boolean.class).read(in);
                    }
                    break;
                case 511:
                    if (!isNotNull) {
                        in.nextNull();
                    } else {
                        this.visible = gson.getAdapter(Boolean.class).read(in);
                    }
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        // Consumes the closing brace so the reader is left just after this object for the caller.
        in.endObject();
    }
}
