/*
 * Contributes no descriptors, returning null rather than an empty collection, and its start only
 * calls SapSyncService.getInstance(), ignoring both arguments.
 */
package ro.ixsanix.restaurant.modules.erpsapbyrpss;

import java.util.Collection;
import java.util.Hashtable;

import unnamed.SapSyncService;
import unnamed.ModuleBase;

public class Module implements ModuleBase {
    @Override
    public final Collection getModuleDescriptors() {
        return null;
    }

    @Override
    public final void start(String[] args, Hashtable configurations){
        SapSyncService.getInstance();
    }
}
