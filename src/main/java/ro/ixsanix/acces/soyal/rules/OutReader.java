/*
 * Handles a card read at an exit reader by checking out whoever the card belongs to. An agent
 * matched by code is checked out by agent id. Otherwise the first contract found for the card
 * supplies the client id to check out. getResponse returns true on every path that does not throw.
 */
package ro.ixsanix.acces.soyal.rules;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

import ro.ixsanix.acces.AccesInterface;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;

import unnamed.AgentRegistry;
import unnamed.CheckinStore;
import unnamed.ContractManager;
import unnamed.OrderedEntry;
import unnamed.TransactionManager;
import unnamed.Agent;

public class OutReader
extends AccesInterface {
    /**
     * The contract type names play no part on exit, so they are ignored.
     */
    @Override
    public void setTipAbonamente(Vector<String> vector) {
    }

    @Override
    public boolean getResponse(short[] cardData) {
        String cardNumber = LoggerFactory$1.getCardNumberOnline(cardData);
        System.out.println(Formatters.TIME_FORMAT_SECS.format(new Date()) + " OutReader: receptionat card:" + cardNumber);
        Agent ag = AgentRegistry.getInstance().findByCode(cardNumber);
        if (ag != null) {
            CheckinStore.instance().checkOut(ag.id);
            commit();
            return true;
        }
        Vector<OrderedEntry> results = ContractManager.getInstance().findContracts(cardNumber);
        if (results.size() > 0) {
            OrderedEntry ab = results.elementAt(0);
            CheckinStore.instance().checkOutClient(ab.weight);
        }
        commit();
        return true;
    }

    /**
     * Commits the shared transaction and releases it in every case. A failing commit is only
     * logged; there is no rollback.
     */
    private void commit() {
        try {
            TransactionManager.getInstance().commit();
        } catch (SQLException e) {
            Logger.logException(this, e);
        } finally {
            TransactionManager.getInstance().release();
        }
    }
}
