/*
 * Subclassing TypeToken keeps the generic type List<PersistentBeanItem> available at runtime for
 * Gson, which erasure would otherwise lose.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ro.prinezo.cashkiosk.PersistentBeanItem;

public final class ClientBeanListType extends TypeToken<List<PersistentBeanItem>> {
}
