/*
 * Gson type adapter that stores ProductRole values as fixed integer codes. write turns each of
 * four roles into its code through EnumCodeWriter, and read maps the index from JsonFieldReader
 * back to the role.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ro.prinezo.utils.noarch.ProductRole;

public final class ProductRoleAdapter extends TypeAdapter implements AdapterFactory {
    private JsonFieldReader context;
    private EnumCodeWriter helper;

    public ProductRoleAdapter(JsonFieldReader context, EnumCodeWriter helper){
        this.context=context;
        this.helper=helper;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object o) throws IOException {
        // A null value is written as a JSON null.
        if (o==null){
            jsonWriter.nullValue();
            return;
        }
        // Any role other than the four is written as -1.
        helper.writeValue(jsonWriter, o==ProductRole.SingleProductSalePOS?138:o==ProductRole.DeverTopMenu?195:o==ProductRole.DeverTopDelivery?104:o==ProductRole.MenuSale?246:-1);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // Codes outside the four, including -1, read back as null, so only those four roles
        // survive a write-then-read round trip.
        switch (context.readStringIndex(jsonReader)) {
            case 104:
                return ProductRole.DeverTopDelivery;
            case 138:
                return ProductRole.SingleProductSalePOS;
            case 195:
                return ProductRole.DeverTopMenu;
            case 246:
                return ProductRole.MenuSale;
            default:
                return null;
        }
    }
}
