/*
 * Holds a menu for JSON mapping: an id, names keyed by Language in insertion order, and its
 * categories.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Menu
{
    public int                   id;
    public Map<Language, String> names        = Collections
                                                      .synchronizedMap(new LinkedHashMap<Language, String>());
    public List<Category> categories = new ArrayList<Category>();
}
