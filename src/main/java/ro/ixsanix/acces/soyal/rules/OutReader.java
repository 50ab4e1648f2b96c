package ro.ixsanix.acces.soyal.rules;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Date;
import java.util.Vector;

import ro.ixsanix.acces.AccesInterface;
import ro.prinezo.utils.noarch.Formatters;

import unnamed.AgentRegistry;
import unnamed.CheckinStore;
import unnamed.ContractManager;
import unnamed.ContractRecord;
import unnamed.StockRow2;

public class OutReader
extends AccesInterface {
    @Override
    public void setTipAbonamente(Vector<String> vector) {
    }

    @Override
    public boolean getResponse(short[] cardData) {
        String cardNumber = LoggerFactory$1.getCardNumberOnline(cardData);
        System.out.println(Formatters.TIME_FORMAT_SECS.format(new Date()) + " OutReader: receptionat card:" + cardNumber);
        StockRow2 ag = AgentRegistry.instance().findAgent(cardNumber);
        if (ag != null) {
            CheckinStore.instance().checkOut(ag.id);
            return true;
        }
        Vector<ContractRecord> results = ContractManager.instance().findContracts(cardNumber);
        if (results.size() > 0) {
            ContractRecord ab = results.elementAt(0);
            CheckinStore.instance().checkOutClient(ab.weight);
        }
        return true;
    }
}
