package ro.ixsanix.restaurant.modules.erpsales;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;

import unnamed.AppUtils;
import unnamed.ModuleBase;
import unnamed.ModuleDescriptor;
import unnamed.StringUtils;

/**
 * Modulul pentru livrari catre clienti
 */
public class Module implements ModuleBase {
    @Override
    public final Collection getDescriptors() {
        Vector v = new Vector();
        v.add(new ModuleDescriptor("ro.ixsanix.restaurant.gui.erpsales.ErpMainPanel", "Livrari"));
        return v;
    }

    @Override
    public final void configure(String[] args, Hashtable configurations){
        String locations = AppUtils.getArgValue("-livrarilocations", args, "");
        String sections = AppUtils.getArgValue("-livrarisectii", args, "");
        LivrariMainPanel.locations = StringUtils.split(locations, ',');
        LivrariMainPanel.sections = StringUtils.split(sections, ',');
        LivrariMainPanel.controllerOff = !Boolean.valueOf(AppUtils.getArgValue("-controller", args, "true"));
        LivrariMainPanel.marcajOnly = Boolean.valueOf(AppUtils.getArgValue("-marcajonly", args, "false"));
        LivrariMainPanel.livrariRefresh = Boolean.valueOf(AppUtils.getArgValue("-livrarirefresh", args, "false"));
    }
}
