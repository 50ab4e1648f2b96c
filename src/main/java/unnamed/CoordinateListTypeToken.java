/*
 * Captures List<Coordinate> so Gson can deserialize a list of points.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class CoordinateListTypeToken extends TypeToken<List<Coordinate>>
{

}
