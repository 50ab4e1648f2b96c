/*
 * Holds a selectable product option for JSON mapping: a code, its values as SyncBatch entries,
 * localized names and descriptions, minimum and maximum choices, and an extra price.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProductOption
{
    public String                code;
    public List<SyncBatch>                values            = new ArrayList<SyncBatch>();
    /**
     * names and descriptions are package-private and filled through setName and setDescription;
     * putting the same language twice replaces its text.
     */
    Map<Language, String> names             = Collections
                                                    .synchronizedMap(new LinkedHashMap<Language, String>());
    Map<Language, String> descriptions      = Collections
                                                    .synchronizedMap(new LinkedHashMap<Language, String>());
    public int                   minChoices;
    public int                   maxChoices;
    public double                extraPrice;

    public final void setName(Language lang, String val)
    {
        names.put(lang, val);
    }

    public final void setDescription(Language lang, String val)
    {
        descriptions.put(lang, val);
    }
}
