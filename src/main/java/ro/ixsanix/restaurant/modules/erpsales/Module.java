/*
 * Acts as a pluggable module: it offers one descriptor, naming an ErpMainPanel class with the
 * label "Livrari", and on start copies command-line options into static fields of
 * LivrariMainPanel, splitting the location and section lists at commas.
 */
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
    public final Collection getModuleDescriptors() {
        Vector v = new Vector();
        v.add(new ModuleDescriptor("ro.ixsanix.restaurant.gui.erpsales.ErpMainPanel", "Livrari"));
        return v;
    }

    @Override
    public final void start(String[] args, Hashtable configurations){
        String locations = AppUtils.getArgument("-livrarilocations", args, "");
        String sections = AppUtils.getArgument("-livrarisectii", args, "");
        LivrariMainPanel.livrariLocations = StringUtils.split(locations, ',');
        LivrariMainPanel.livrariSections = StringUtils.split(sections, ',');
        // The -controller option defaults to "true", so nonController is false unless the option
        // is given a value that Boolean.valueOf does not read as true, for example "no"; the other
        // two flags default to false.
        LivrariMainPanel.nonController = !Boolean.valueOf(AppUtils.getArgument("-controller", args, "true"));
        LivrariMainPanel.marcajOnly = Boolean.valueOf(AppUtils.getArgument("-marcajonly", args, "false"));
        LivrariMainPanel.livrariRefresh = Boolean.valueOf(AppUtils.getArgument("-livrarirefresh", args, "false"));
    }
}
