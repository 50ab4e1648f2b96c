/*
 * Holds one menu category for JSON mapping: an id, a sort order and a code, names and descriptions
 * keyed by Language, and the products it contains.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Category
{
    public int                             id;
    public int                             sortOrder;
    public String                          code;
    /**
     * Synchronized wrapper over a LinkedHashMap, so entries keep the order in which languages were
     * first put.
     */
    public Map<Language, String>           names = Collections
                                                         .synchronizedMap(new LinkedHashMap<Language, String>());
    Map<Language, String>           descriptions = Collections
                                                         .synchronizedMap(new LinkedHashMap<Language, String>());    
    public List<MenuProduct> products = new ArrayList<MenuProduct>();
}
