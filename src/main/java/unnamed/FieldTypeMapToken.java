/*
 * Captures the generic type Map<AddressFieldType, String> so Gson can deserialize such maps
 * despite type erasure.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import ro.ixsanix.utils.address.AddressFieldType;

public final class FieldTypeMapToken extends TypeToken<Map<AddressFieldType, String>>{}
