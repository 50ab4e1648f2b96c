/*
 * Holds a restaurant table's localized names and its seat coordinates, added one at a time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RestaurantTable
{
    Map<Language, String> names = Collections
                                        .synchronizedMap(new LinkedHashMap<Language, String>());
    /**
     * Seats keep the order in which addSeat was called, and duplicates are kept.
     */
    List<Coordinate>      seats = new ArrayList<Coordinate>();

    public final void setName(Language lang, String val)
    {
        names.put(lang, val);
    }

    public final void addSeat(Coordinate coordinate)
    {
        seats.add(coordinate);
    }
}
