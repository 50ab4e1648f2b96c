/*
 * Gson type token that keeps the Hashtable<String, Double> type arguments past erasure.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Hashtable;

public final class HashtableStringDoubleType extends TypeToken<Hashtable<String, Double>> {
}
