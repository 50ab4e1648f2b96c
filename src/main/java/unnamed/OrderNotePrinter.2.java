package unnamed;

import java.sql.SQLException;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.utils.Order;
import ro.prinezo.utils.noarch.Logger;

public final class OrderNotePrinter
implements CardListener {

     @Override
     public final void handle(Object param) {
        Order order = (Order) param;

        String description = "Nota " + order.getId();
        try {
            RestLogic.getInstance().printOrderNote(order, description);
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
