/*
 * Reads a JSON configuration from the launcher directory, named by the
 * -stockmomentanexportconfigfile argument or a default, and starts a daemon timer that runs
 * StockMomentanExportTask with it again and again; a missing file disables the module with an
 * error log.
 */
package ro.ixsanix.restaurant.modules.stockmomentanexport;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Timer;

import ro.ixsanix.xmllauncher.XmlLauncher;
import ro.prinezo.utils.noarch.Logger;

import unnamed.ExportDateTracker;
import unnamed.StockMomentanExportTask;
import unnamed.AppUtils;
import unnamed.ModuleBase;
import proguard.optimize.gson._OptimizedTypeAdapterFactory;

public class Module implements ModuleBase {

    @Override
    public final Collection getDependencies() {
        return null;
    }

    @Override
    public final void start(String[] arguments, Hashtable runtimeServices) {

        String configFileName = AppUtils.getArgument("-stockmomentanexportconfigfile", arguments,
                "stock_momentan_export_config.json");
        String configFilePath = XmlLauncher.launcherDir + File.separator + configFileName;

        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).create();
        StockMomentanExportConfiguration config = null;
        try {
            // Only FileNotFoundException is caught here; a parse error thrown by Gson leaves
            // start.
            config = gson.fromJson(new FileReader(configFilePath), StockMomentanExportConfiguration.class);
        } catch (FileNotFoundException e) {
            Logger.logError(this, "File " + configFilePath + " missing . Module disabled !!");
            Logger.logException(this, e);
            return;
        }

        // Gson returns null for an empty file, in which case no timer is started.
        if (config != null){
            // Pornesc exportul de stocks momentan periodic
            ExportDateTracker.getInstance();
            // A daemon timer does not keep the JVM alive; with the defaults the first run comes
            // after 5000 ms and each later one 90000 ms after the previous run.
            Timer timer = new Timer(true);
            timer.schedule(new StockMomentanExportTask(config),
                    config.getDelayedStartMillis(),
                    config.getMillisBetweenRequests());
        }
    }

}
