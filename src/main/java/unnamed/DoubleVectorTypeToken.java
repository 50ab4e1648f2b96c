/*
 * Captures the generic type Vector<Double> so Gson can deserialize into it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Vector;

public final class DoubleVectorTypeToken extends TypeToken<Vector<Double>> {}
