/*
 * Starts the order importer when the module starts, and offers no screens.
 */
package ro.ixsanix.restaurant.modules.devertopimport;

import java.util.Collection;
import java.util.Hashtable;

import unnamed.DeverTopOrdersImporter;
import unnamed.ModuleBase;

public class Module implements ModuleBase {
    @Override
    public final Collection getModuleDescriptors() {
        // Returns null, not an empty collection.
        return null;
    }

    @Override
    public final void start(String[] args, Hashtable hashtable) {
        // The result is discarded; the call is made only for what getInstance does on first use.
        DeverTopOrdersImporter.getInstance();
    }
}
