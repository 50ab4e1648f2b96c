/*
 * On a card event, prints the note for the Order passed as source and closes that order, both
 * labelled "Nota " plus the order id. It commits when both succeed, rolls back on SQLException,
 * and releases the transaction in every case.
 */
package unnamed;

import java.sql.SQLException;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.utils.Order;
import ro.prinezo.utils.noarch.Logger;

public final class OrderNotePrinter implements CardListener {

	/* (non-Javadoc)
	 * @see unnamed.CardListener#handle(java.lang.Object)
	 */
	@Override
	public final void handle(Object source) {

		Order m = (Order)source;
		String cameristName = "Nota "+m.getId();
		try {
			RestLogic.getInstance().printOrderNote(m,cameristName);
			RestLogic.getInstance().closeOrder(m,cameristName);
			TransactionManager.getInstance().commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
			try {
				TransactionManager.getInstance().rollback();
			} catch (SQLException e1) {
				Logger.logException(this, e1);
			}
		} finally {
			TransactionManager.getInstance().release();
		}		
	}

}
