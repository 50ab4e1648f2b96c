/*
 * A background loop that, every ten minutes, reads the configured card code and finds the owner
 * with that code. It then closes every order the client DAO selects for that owner's id, all in
 * one transaction. The code is read again on each pass, so a changed setting takes effect on the
 * next cycle. The commit follows all the closes. An SQLException rolls the transaction back and is
 * logged. Once an owner is found, release runs on every path.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.store.cl.ClDaoImpl;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

public final class CardSessionWatcher
extends Thread {

    @Override
    public final void run() {
        while (true) {
            String cardCode = AppSettings2.getInstance().cardCode;
            if (Validators.correctString(cardCode)) {
                RestLogic rl = RestLogic.getInstance();
                CardOwner tp = CardOwnerRegistry.getInstance().findByCode(cardCode);
                if (tp != null) {
                    try {
                        ClDaoImpl dao = rl.getClDao();
                        // The ids are buffered and the result set is closed before any closeOrder
                        // call, so no order is closed while the cursor is still open.
                        Vector openOnTp = new Vector();
                        dao.selectIdsByClient.setInt(1, tp.id);
                        ResultSet rs = dao.selectIdsByClient.executeQuery();
                        while (rs.next()) {
                            openOnTp.add(Integer.valueOf(rs.getInt(1)));
                        }
                        rs.close();
                        Iterator i = openOnTp.iterator();
                        while (i.hasNext()) {
                            Integer id = (Integer) i.next();
                            RestLogic.getInstance().closeOrder(id.intValue());
                        }
                        rl.transactionManager.commit();
                    } catch (SQLException sqle) {
                        Logger.logException(rl, sqle);
                        try {
                            rl.transactionManager.rollback();
                        } catch (SQLException sqle2) {
                            Logger.logException(rl, sqle2);
                        }
                    } finally {
                        rl.transactionManager.release();
                    }
                } else {
                    // When no owner matches the code, nothing is closed and the transaction is not
                    // touched. This warning repeats on every cycle.
                    Logger.logWarning(rl, "TP is null!!");
                }
            };
            // Interrupts are swallowed, so the thread never leaves this loop because of one.
            try {
                // every 10 minutes
                Thread.sleep(10 * 60 * 1000);
            } catch (InterruptedException ie) {}
        }
    }

}
