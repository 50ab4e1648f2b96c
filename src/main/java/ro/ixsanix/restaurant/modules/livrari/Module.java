/*
 * Lists one module descriptor naming the LivrariMainPanel class with the label "Livrari", and in
 * start copies command-line options into static fields of that class. Each option falls back to a
 * default when it is absent.
 */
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
    public final Collection getModuleDescriptors() {
        Vector vector = new Vector();
        vector.add(new ModuleDescriptor("ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel", "Livrari"));
        return vector;
    }

    @Override
    public final void start(String[] args, Hashtable hashtable) {
        Vector locations = StringUtils.split(AppUtils.getArgument("-livrarilocations", args, ""), ',');
        Vector sections = StringUtils.split(AppUtils.getArgument("-livrarisectii", args, ""), ',');
        LivrariMainPanel.livrariLocations = locations;
        LivrariMainPanel.livrariSections = sections;
        // Boolean.valueOf is true only for "true" in any letter case, so "-controller true" or no
        // option gives nonController false, while "-controller false" or "-controller yes" gives
        // true.
        LivrariMainPanel.nonController = !Boolean.valueOf(AppUtils.getArgument("-controller", args, "true"));
        LivrariMainPanel.marcajOnly = Boolean.valueOf(AppUtils.getArgument("-marcajonly", args, "false"));
        LivrariMainPanel.livrariRefresh = Boolean.valueOf(AppUtils.getArgument("-livrarirefresh", args, "false"));
        // Unlike the two lists above, the hide-buttons option is kept as the raw, unsplit string,
        // and is empty when absent.
        LivrariMainPanel.hideButtons = AppUtils.getArgument("-livrarihidebuttons", args, "");
        LivrariMainPanel.autoMarcaj = Boolean.valueOf(AppUtils.getArgument("-automarcaj", args, "false"));
    }
}
