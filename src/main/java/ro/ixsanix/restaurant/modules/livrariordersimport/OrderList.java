/*
 * Wraps an int count and a list of Order objects and converts them to and from JSON with Gson's
 * streaming reader and writer, using the same numeric name-code scheme as Order. toJson writes the
 * count and then the list, each under its code. fromJson reads keys in any order, fills the
 * matching field and skips unknown ones.
 */
package ro.ixsanix.restaurant.modules.livrariordersimport;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.OrderListTypeToken;
import unnamed.GsonAdapters;
import unnamed.JsonFieldReader;
import unnamed.EnumCodeWriter;

public class OrderList implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    /**
     * Set independently of orders; no code in this class keeps it equal to orders.size().
     */
    private int count;
    private List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void toJson(Gson _gson, JsonWriter _json, EnumCodeWriter _enw) throws IOException {
        _json.beginObject();
        _enw.writeName(_json, 98);
        // Boxed so that JsonWriter.value(Number) writes it as a JSON number.
        _json.value(Integer.valueOf(count));
        // compared against this list object itself, so the orders are always written
        final List<Order> _orders = orders;
        if (_orders != (Object) this) {
            _enw.writeName(_json, 171);
            GsonAdapters.getTypeAdapter(_gson, new OrderListTypeToken(), _orders).write(_json, _orders);
        }
        _json.endObject();
    }

    public void fromJson(Gson _gson, JsonReader _json, JsonFieldReader _enu) throws IOException {
        _json.beginObject();
        while (_json.hasNext()) {
            final int _field_id = _enu.readNameIndex(_json);
            final boolean _has = _json.peek() != JsonToken.NULL;
            switch (_field_id) {
                case 98: {
                    if (_has) {
                        try {
                            // nextInt accepts a JSON number or a numeric string. A
                            // NumberFormatException, for example from a value such as 3000000000
                            // that is beyond int range, is rethrown as Gson's JsonSyntaxException.
                            // A JSON null leaves count unchanged.
                            count = _json.nextInt();
                        }
                        catch (NumberFormatException _ex) {
                            throw new JsonSyntaxException(_ex);
                        }
                    }
                    else {
                        _json.nextNull();
                    }
                    break;
                }
                case 171: {
                    if (_has) {
                        // Replaces the list with one read through Gson's adapter for
                        // OrderListTypeToken, so each element is read by whatever adapter Gson
                        // holds for Order.
                        orders = _gson.getAdapter(new OrderListTypeToken()).read(_json);
                    }
                    else {
                        orders = null;
                        _json.nextNull();
                    }
                    break;
                }
                default: {
                    _json.skipValue();
                    break;
                }
            }
        }
        _json.endObject();
    }
}
