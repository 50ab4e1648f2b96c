/*
 * Generic type token for List of OrderPayment, used by Gson.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ro.ixsanix.restaurant.modules.livrariordersimport.OrderPayment;

public final class OrderPaymentListTypeToken extends TypeToken<List<OrderPayment>> {}
