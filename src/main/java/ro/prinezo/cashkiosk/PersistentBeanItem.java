/*
 * One JSON row pairing a client with its list of amounts; PersistentAccountLoadingQueue writes and
 * reads lists of these rows to persist its map.
 */
package ro.prinezo.cashkiosk;

import java.io.Serializable;
import java.util.Vector;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.ClientBean;

public class PersistentBeanItem implements Serializable,ProguardKeepMethods, ProguardKeepNames{
    ClientBean clientBean;

    public ClientBean getClientBean() {
        return clientBean;
    }

    public void setClientBean(ClientBean clientBean) {
        this.clientBean = clientBean;
    }

    public Vector<Double> getValues() {
        return values;
    }

    public void setValues(Vector<Double> values) {
        this.values = values;
    }

    Vector<Double>values;

}
