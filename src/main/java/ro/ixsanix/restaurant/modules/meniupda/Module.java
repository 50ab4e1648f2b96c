package ro.ixsanix.restaurant.modules.meniupda;

import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;

import org.mortbay.jetty.Server;

import ro.prinezo.utils.noarch.Logger;

import unnamed.ModuleBase;

/**
 * Mounts the meniupda web application on the shared Jetty server.
 */
public class Module implements ModuleBase {

    /**
     * @return the module descriptors ( can be null )
     */
    @Override
    public final Collection getModuleDescriptors() {
        return null;
    }

    /**
     * @param args sirul de argumente al liniei de comanda
     * @param objectContainer access to the Runtime objects container ( top frame, panel or anything that is shared between the modules )
     */
    @Override
    public final void start(String[] args, Hashtable objectContainer) {
        // A missing "Runtime_Jetty_Key" entry or a value that is not a Server ends in the last
        // catch. Every failure is only logged, and the context is not mounted.
        try {
            ((Server) objectContainer.get("Runtime_Jetty_Key")).addWebApplication("/meniupda", "./webapps/meniupda/");
        } catch (IllegalArgumentException e) {
            Logger.logException(this, e);
        } catch (IOException e) {
            Logger.logException(this, e);
        } catch (Exception e) {
            Logger.logException(this, e);
        }
    }
}
