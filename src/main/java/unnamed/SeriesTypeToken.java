/*
 * Gson TypeToken that captures a List of FacturareSerieBean for deserialization.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ro.ixsanix.facturi.FacturareSerieBean;

public final class SeriesTypeToken extends TypeToken<List<FacturareSerieBean>> {}
