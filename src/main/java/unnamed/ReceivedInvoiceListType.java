/*
 * Gson TypeToken that captures List<ReceivedInvoice>, so a generic list can be deserialized.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ReceivedInvoiceListType extends TypeToken<List<ReceivedInvoice>> {}
