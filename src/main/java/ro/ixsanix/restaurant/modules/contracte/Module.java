/*
 * Registers the two contract screens with the host by listing one descriptor per panel class, each
 * pairing the class name with its display title; start does no setup.
 */
package ro.ixsanix.restaurant.modules.contracte;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.ModuleBase;
import unnamed.ModuleDescriptor;

public class Module implements ModuleBase {

	@Override
	public final Collection getModuleDescriptors() {
		Vector descriptors = new Vector();
		descriptors.add(new ModuleDescriptor(TipContractePanel.class.getName(), "Tipuri contracte"));
		descriptors.add(new ModuleDescriptor(StatusContracte.class.getName(), "Status contracte"));
		return descriptors;
	}

	@Override
	public final void start(String[] args, Hashtable objectContainer) {
	}
}
