package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Map;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.utils.Order;
import ro.prinezo.utils.noarch.Logger;

public final class SaleRecordSaver implements CardListener {
    
    @Override
    public void handle(java.lang.Object param) {
        Hashtable ht = (Hashtable) param;
        SaleLine line = (SaleLine) ht.get("sale");
        Timestamp covarianceDate = (Timestamp) ht.get("timestamp");
        int idLocation = ((Integer) ht.get("idLocatie")).intValue();
        String note = (String) ht.get("numeNota");
        double minus1 = ((Double) ht.get("quantity")).doubleValue();

        Order originalOrder = RestLogic.getInstance().getOrder(line.orderId);
        boolean fiscal = true;
        if (param != null) {
            fiscal = originalOrder.isFiscal();
        };
        try {
            Map storeMap = RestLogic.getInstance().getStoreMap(new Integer[] { Integer.valueOf(line.getId()) });
            RestLogic.getInstance().saveSale(line, covarianceDate, idLocation, note, true, minus1, fiscal, originalOrder.isProtocol(), storeMap);
            TransactionManager.getInstance().commit();
        } catch (SQLException sqle) {
            Logger.logException(this, sqle);
            try {
                TransactionManager.getInstance().rollback();
            } catch (SQLException sqle2) {
                Logger.logException(this, sqle2);
            };
        } finally {
            TransactionManager.getInstance().close();
        };
    }

}
