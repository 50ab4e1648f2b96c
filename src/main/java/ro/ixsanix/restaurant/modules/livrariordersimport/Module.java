/*
 * At start, this module turns on order import for LivrariMainPanel and calls
 * LivrariImportLogic.getInstance().
 */
package ro.ixsanix.restaurant.modules.livrariordersimport;

import java.util.Collection;
import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;

import unnamed.LivrariImportLogic;
import unnamed.ModuleBase;

public class Module implements ModuleBase {
    @Override
    public final Collection getModuleDescriptors() {
        // Callers get null rather than an empty collection.
        return null;
    }

    @Override
    public final void start(String[] args, Hashtable hashtable) {
        LivrariMainPanel.ordersImportEnabled = true;
        LivrariImportLogic.getInstance();
    }
}
