/*
 * Mounts the stock web interface from ./webapps/stock/ at /stock on the Jetty server found in the
 * runtime services, logging any exception so a failed mount does not stop startup.
 */
package ro.ixsanix.restaurant.modules.stockPda;

import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;

import org.mortbay.jetty.Server;

import ro.prinezo.utils.noarch.Logger;

import unnamed.ModuleBase;

/**
 * Modul de stocks. Contine interfata web.
 */
public class Module implements ModuleBase {


    @Override
    public final Collection getDependencies() {
        return null;
    }

    @Override
    public final void start(String[] arguments, Hashtable runtimeServices) {
        // A missing server entry makes the call throw inside the try, so the last handler catches
        // and logs it.
        try {
            ((Server)runtimeServices.get("Runtime_Jetty_Key")).addWebApplication("/stock", "./webapps" + "/stock" + "/");
    	} catch (IllegalArgumentException e) {
            Logger.logException(this, e);
    	}
    	catch (IOException e) {
            Logger.logException(this, e);
    	}
   	catch (Exception e) {
            Logger.logException(this, e);
    	}
    }
}
