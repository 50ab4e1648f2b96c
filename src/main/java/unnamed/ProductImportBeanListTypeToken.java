/*
 * Captures the generic type List of OnlineShopProductImportBean so Gson can deserialize such
 * lists.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductImportBean;

public final class ProductImportBeanListTypeToken extends TypeToken<List<OnlineShopProductImportBean>> {
}
