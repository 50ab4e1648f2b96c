package ro.ixsanix.restaurant.modules.livrari;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;

import unnamed.AppUtils;
import unnamed.ModuleBase;
import unnamed.ModuleDescriptor;
import unnamed.StringUtils;

public class Module implements ModuleBase {
    @Override
    public final Collection getPanels() {
        Vector vector = new Vector();
        vector.add(new ModuleDescriptor("ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel", "Livrari"));
        return vector;
    }

    @Override
    public final void configure(String[] args, Hashtable hashtable) {
        Vector locations = StringUtils.split(AppUtils.getArg("-livrarilocations", args, ""), ',');
        Vector sections = StringUtils.split(AppUtils.getArg("-livrarisectii", args, ""), ',');
        LivrariMainPanel.livrariLocations = locations;
        LivrariMainPanel.livrariSections = sections;
        LivrariMainPanel.nonController = !Boolean.valueOf(AppUtils.getArg("-controller", args, "true"));
        LivrariMainPanel.marcajOnly = Boolean.valueOf(AppUtils.getArg("-marcajonly", args, "false"));
        LivrariMainPanel.livrariRefresh = Boolean.valueOf(AppUtils.getArg("-livrarirefresh", args, "false"));
        LivrariMainPanel.hideButtons = AppUtils.getArg("-livrarihidebuttons", args, "");
        LivrariMainPanel.autoMarcaj = Boolean.valueOf(AppUtils.getArg("-automarcaj", args, "false"));
    }
}
