/*
 * Starts an EventQueue for AgentRegistry's users on the device given by -soneriedevice. If the
 * argument is missing, no queue is created. If it is present but start returns false, an error
 * naming the device is logged.
 */
package ro.ixsanix.restaurant.modules.sonerie;

import java.util.Hashtable;

import ro.prinezo.utils.noarch.Logger;

import unnamed.AgentRegistry;
import unnamed.AppUtils;
import unnamed.EventQueue;
import unnamed.ModuleBase;

public class Module implements ModuleBase {

    @Override
    public final void start(String[] arguments, Hashtable runtimeServices) {
        String device = AppUtils.getArgument("-soneriedevice", arguments);
        if (device == null || !new EventQueue(AgentRegistry.getInstance().getUsers()).start(device)) {
            Logger.logError(this, "sonerie indisponibila: -soneriedevice " + device);
        }
    }
}
