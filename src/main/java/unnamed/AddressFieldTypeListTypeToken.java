package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ro.ixsanix.utils.address.AddressFieldType;

/**
 * Subclassing keeps the element type, which erasure would lose when Gson reads lists.
 */
public final class AddressFieldTypeListTypeToken extends TypeToken<List<AddressFieldType>> {}
