/*
 * Saves one sale line described by a Hashtable of parameters. It loads the line's order and its
 * product, then calls RestLogic.saveSale with the timestamp, location, note name and quantity,
 * plus the order's fiscal and protocol flags. It commits on success, rolls back on SQLException,
 * and always releases the transaction.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Map;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.utils.Order;
import ro.prinezo.utils.noarch.Logger;

/**
 * @see CardListener
 */
public final class SaleRecordSaver implements CardListener {

	/* (non-Javadoc)
	 * @see unnamed.CardListener#handle(java.lang.Object)
	 * parametru e de tip Hashtable cu cheile "sale", "timestamp", "idLocatie", "numeNota" si "quantity"
	 */
	@Override
	public final void handle(Object source) {
		// The casts and unboxing run before the try, so a wrong type or a missing idLocatie or
		// quantity throws out of handle without reaching commit, rollback or release.
		Hashtable mods = (Hashtable)source;
		SaleLine sl = (SaleLine)mods.get("sale");
		Timestamp stamp = (Timestamp)mods.get("timestamp");
		int idLocatie = ((Integer)mods.get("idLocatie")).intValue();
		String desc = (String)mods.get("numeNota");
		double quantity = ((Double)mods.get("quantity")).doubleValue();
		try {
			Order order = RestLogic.getInstance().getOrder(sl.orderId);
			boolean isFiscal = source!=null?order.isFiscal():true; 
			// The product map is built for this line's single product id only.
			Map productMap = RestLogic.getInstance().getProducts(new Integer[]{sl.productId});
			RestLogic.getInstance().saveSale(sl, stamp, idLocatie, desc, true, quantity, isFiscal,order.isProtocol(),productMap);
			TransactionManager.getInstance().commit();
		} catch (SQLException e) {
			Logger.logException(this,e);
			try {
				TransactionManager.getInstance().rollback();
			}catch(SQLException e2){
				Logger.logException(this,e2);
			}
		} finally {
			TransactionManager.getInstance().release();
		}
	}

}
