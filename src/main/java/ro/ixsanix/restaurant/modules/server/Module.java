/*
 * Mounts the ./lib/ directory at /lib on the Jetty server taken from the runtime services table,
 * logging any failure so startup carries on.
 */
package ro.ixsanix.restaurant.modules.server;

import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;

import org.mortbay.jetty.Server;

import ro.prinezo.utils.noarch.Logger;

import unnamed.ModuleBase;

public class Module implements ModuleBase {

    @Override
    public final Collection getDependencies() {
        return null;
    }

    @Override
    public final void start(String[] arguments, Hashtable runtimeServices) {
        // A missing server entry makes the call throw inside the try, so it is only logged.
        try {
            ((Server)runtimeServices.get("Runtime_Jetty_Key")).addWebApplication("/lib", "./lib/");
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
