package ro.ixsanix.restaurant.modules.monitorizare;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.restaurant.logic.RestLogic;

import unnamed.ModuleBase;
import unnamed.ModuleDescriptor;

/**
 * Contributes the Monitorizare panel.
 */
public class Module implements ModuleBase {

    /**
     * @return the module descriptors ( can be null )
     */
    @Override
    public final Collection getModuleDescriptors() {
        Vector descriptors = new Vector();
        // The panel class is given by name, so renaming it breaks this descriptor without a
        // compile error.
        ModuleDescriptor descriptor = new ModuleDescriptor("ro.ixsanix.monitor.gui.AlertePanel", "Monitorizare");
        descriptors.add(descriptor);
        return descriptors;
    }

    /**
     * @param args sirul de argumente al liniei de comanda
     * @param objectContainer access to the Runtime objects container ( top frame, panel or anything that is shared between the modules )
     */
    @Override
    public final void start(String[] args, Hashtable objectContainer) {
        // Publishes the RestLogic singleton through LoggerFactory$1.actionsImpl.
        LoggerFactory$1.actionsImpl = RestLogic.getInstance();
    }
}
