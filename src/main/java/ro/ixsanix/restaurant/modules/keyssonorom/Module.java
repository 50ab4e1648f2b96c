/*
 * Registers one report screen, the PersFizicaReport panel titled Raport persoane fizice; start
 * does no setup.
 */
package ro.ixsanix.restaurant.modules.keyssonorom;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.ModuleBase;
import unnamed.ModuleDescriptor;

public class Module implements ModuleBase {

	@Override
	public final Collection getModuleDescriptors() {
		Vector descriptors = new Vector();
		descriptors.add(new ModuleDescriptor(PersFizicaReport.class.getName(), "Raport persoane fizice"));
		return descriptors;
	}

	@Override
	public final void start(String[] args, Hashtable objectContainer) {
	}
}
