/*
 * Registers one access front-office panel as a module. On start it links the contract manager to
 * the restaurant logic and fills the panel's shared static list of access locations from
 * command-line arguments. It then optionally launches a serial reader thread, after the
 * hardware-reader flag has been set.
 */
package ro.ixsanix.restaurant.modules.acces;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppUtils;
import unnamed.ClientEntry;
import unnamed.ContractManager;
import unnamed.ModuleBase;
import unnamed.ModuleDescriptor;
import unnamed.SoyalReaderThread;
import unnamed.StringUtils;

public class Module implements ModuleBase {

    @Override
    public final Collection getModuleDescriptors() {
        // The panel is named by a string, so renaming the class is not checked by the compiler.
        Vector ret = new Vector();
        ret.add(new ModuleDescriptor("ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel", "Acces"));
        return ret;
    }

    @Override
    public final void start(final String[] aprg, final Hashtable aex) {
        ContractManager.getInstance().restLogic = RestLogic.getInstance();
        String list = AppUtils.getArgument("-acceslocations", aprg, "");
        String reader = AppUtils.getArgument("-hardwarereader", aprg, "false");
        // The static flag changes only when the argument validates as a boolean, so the panel
        // keeps its default otherwise.
        if (Validators.correctBoolean(reader)) {
            AccesFOPanel.useHardwareReader = Boolean.parseBoolean(reader);
        }
        // explicit comma-separated locations, otherwise all locations of type 1
        if (Validators.correctString(list)) {
            // Each comma-separated code, for example "A,B", gives one lookup, and each lookup
            // result is added in the listed order.
            for (String code : (Vector<String>) StringUtils.split(list, ',')) {
                ClientEntry client = RestLogic.getInstance().getClientEntry(code);
                AccesFOPanel.accessLocations.add(client);
            }
        } else {
            AccesFOPanel.accessLocations.addAll(RestLogic.getInstance().getClientsByType(1));
        }
        if (AccesFOPanel.useHardwareReader) {
            // The thread is started and not kept. When the argument is absent, the subscription
            // types default to every contract manager type, joined by commas.
            new SoyalReaderThread(AppUtils.getArgument("-soyalport", aprg, "/dev/ttyS1"), AppUtils.getArgument("-soyalreaders", aprg, "1=InReader=0,2=OutReader=0"),
                    AppUtils.getArgument("-tipabonamente", aprg, AppUtils.join(ContractManager.getInstance().getTypes(), false, ','))).start();
        }
    }

}
