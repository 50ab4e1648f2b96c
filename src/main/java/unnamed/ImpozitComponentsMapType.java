/*
 * Gson type token that keeps the Map<ImpozitComponents, Double> type arguments past erasure.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import ro.ixsanix.restaurant.base.ImpozitComponents;

public final class ImpozitComponentsMapType extends TypeToken<Map<ImpozitComponents, Double>> {
}
