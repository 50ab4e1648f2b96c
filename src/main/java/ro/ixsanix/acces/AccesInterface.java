/*
 * Abstract contract: receive subscription type names and answer true or false for card data.
 */
package ro.ixsanix.acces;

import java.util.Vector;

public abstract class AccesInterface {

    public abstract void setTipAbonamente(Vector<String> tipContracteName);

    public abstract boolean getResponse(short[] cardData);
}
