/*
 * Starts a PdaServer when the module starts. It passes the shared static requests vector,
 * RestLogic's clients for -1, and the port from -pdaport (5005 by default). A non-numeric port
 * throws NumberFormatException.
 */
package ro.ixsanix.restaurant.modules.pdaserver;

import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.restaurant.logic.RestLogic;

import unnamed.AppUtils;
import unnamed.ModuleBase;
import unnamed.PdaServer;

public class Module implements ModuleBase {

    public static final Vector requests = new Vector();

    @Override
    public final void start(String[] arguments, Hashtable runtimeServices) {
        new PdaServer(requests, RestLogic.getInstance().getClients(-1), Integer.parseInt(AppUtils.getArgument("-pdaport", arguments, "5005")));
    }
}
