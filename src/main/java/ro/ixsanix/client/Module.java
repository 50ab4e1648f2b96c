/*
 * Implements ModuleBase with an empty start and a null descriptor collection, so loading it has no
 * effect.
 */
package ro.ixsanix.client;

import java.util.Collection;
import java.util.Hashtable;

import unnamed.ModuleBase;

public class Module
implements ModuleBase {
    @Override
    public final void start(String[] args, Hashtable params) {
    }

    @Override
    public final Collection getModuleDescriptors() {
        return null;
    }
}
