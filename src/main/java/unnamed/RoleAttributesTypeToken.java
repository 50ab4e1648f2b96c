/*
 * Captures the nested role-to-attribute map type of MenuProduct.roleAttributes for Gson.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import ro.prinezo.utils.noarch.ProductRole;

public final class RoleAttributesTypeToken extends TypeToken<Map<ProductRole, Map<RoleAttribute, Object>>>
{

}
