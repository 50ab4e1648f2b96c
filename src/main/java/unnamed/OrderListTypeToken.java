/*
 * Type token that keeps the generic type List of Order for Gson.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ro.ixsanix.restaurant.modules.livrariordersimport.Order;

public final class OrderListTypeToken extends TypeToken<List<Order>> {}
