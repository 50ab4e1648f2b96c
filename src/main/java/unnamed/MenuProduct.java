/*
 * Holds a menu product for JSON mapping: id, position, localized names and descriptions, per-role
 * attribute maps, filter ids, image name, price and unit.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ro.prinezo.utils.noarch.ProductRole;

public class MenuProduct
{
    public int      id;
    public int      position;
    Map<Language, String>           names               = Collections
            .synchronizedMap(new LinkedHashMap<Language, String>());
    Map<Language, String>           descriptions        = Collections
            .synchronizedMap(new LinkedHashMap<Language, String>());
    /**
     * Two-level map in which each ProductRole gets its own insertion-ordered attribute map,
     * created on first use by setRoleAttribute.
     */
    Map<ProductRole, Map<RoleAttribute, Object>> roleAttributes      = Collections
            .synchronizedMap(new LinkedHashMap<ProductRole, Map<RoleAttribute, Object>>());
    public List<Integer>                   filterIds           = new ArrayList<Integer>();
    public String                  imageName;
    public double price;
    public String unit;

    public final void setRoleAttribute(ProductRole role,
            RoleAttribute attribute, Object attributeValue)
    {
        Map<RoleAttribute, Object> attrs = roleAttributes.get(role);
        // The first attribute set for a role creates that role's map; later calls reuse it.
        if (attrs == null)
        {
            attrs = Collections
                    .synchronizedMap(new LinkedHashMap<RoleAttribute, Object>());
            roleAttributes.put(role, attrs);
        }
        // Setting the same attribute again replaces its value but keeps its original position in
        // the LinkedHashMap.
        attrs.put(attribute, attributeValue);
    }

    public final void setName(Language lang, String val)
    {
        names.put(lang, val);
    }
}
