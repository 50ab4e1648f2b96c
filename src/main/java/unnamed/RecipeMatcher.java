/*
 * Maps a menu product to integer ids, using template registries looked up by name.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface RecipeMatcher
{
    public List<Integer> matchIds(MenuProduct p, Map<String, TemplateRegistry> registries);    
}
