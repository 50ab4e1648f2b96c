/*
 * Callbacks that give an item's number label and order id, and react to a sale row event.
 */
package unnamed;

import java.util.Map;

import ro.ixsanix.utils.Client;

public interface OrderLabelHandler {
	String getNumberLabel(NumberedItem item);

	String getOrderId(NumberedItem item);

	void onRowEvent(SaleLine line, String tipMarfa, Client cardOwner, String lineTip, int tipOperatiune, Agent agent, int descrieri, Map<Integer, Integer> listaToata);
}
