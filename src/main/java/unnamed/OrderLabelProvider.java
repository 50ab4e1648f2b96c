/*
 * Builds text labels for numbered items belonging to one order. The number label comes from the
 * item, the id comes from the Orders given at construction, and row events are ignored.
 */
package unnamed;

import java.util.Map;

import ro.ixsanix.utils.Client;
import ro.prinezo.android.foodtablet.dao.Orders;

/**
 * Etichete pentru o comandă: numărul documentului și id-ul comenzii.
 */
public final class OrderLabelProvider implements OrderLabelHandler {

    private Orders comanda;

    public OrderLabelProvider(Orders comanda) {
        this.comanda = comanda;
    }

    @Override
    public final String getNumberLabel(NumberedItem item) {
        // For example, an item with number 12 gives "Nr 12".
        return "Nr " + item.number;
    }

    @Override
    public final String getOrderId(NumberedItem item) {
        // The item is not consulted, so every call reports the id of the same order.
        return String.valueOf(comanda.getId());
    }

    @Override
    public final void onRowEvent(SaleLine line, String tipMarfa, Client cardOwner, String lineTip, int tipOperatiune, Agent pretAmanatOld, int descrieri, Map<Integer, Integer> listaToata) {
        // no-op
    }
}
