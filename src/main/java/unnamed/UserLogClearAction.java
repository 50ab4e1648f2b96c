/*
 * After the user confirms, clears the user log through the AgentRegistry singleton's DAO statement
 * and commits. An SQLException is logged and the transaction rolled back, and a failure of the
 * rollback is only logged. release always runs, and the report is reloaded after any attempt,
 * whether or not it succeeded. Declining the confirmation changes nothing.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import ro.ixsanix.users.gui.UserLogReport;
import ro.prinezo.utils.noarch.Logger;

public final class UserLogClearAction
implements ActionListener {

    public UserLogClearAction(UserLogReport report, Component parent) {
        this.report = report;
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (DialogUtils.confirm(parent, AppUtils.translate(UiStrings.stergemUserLog), UiStrings.atentie)) {
            AgentRegistry engine = AgentRegistry.getInstance();
            try {
                engine.getDao().clearLog.execute();
                engine.transaction.commit();
            } catch (SQLException e1) {
                Logger.logException(engine, e1);
                try {
                    engine.transaction.rollback();
                } catch (SQLException e2) {
                    Logger.logException(engine, e2);
                }
            } finally {
                engine.transaction.release();
            }
            report.reload();
        }
    }

    private Component parent;

    private UserLogReport report;
}
