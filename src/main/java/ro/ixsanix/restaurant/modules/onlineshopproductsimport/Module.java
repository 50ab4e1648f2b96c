/*
 * Loads an import configuration from a JSON file in the launcher directory and, if the
 * configuration names an import URL, schedules an OnlineShopProductImportTask on a daemon Timer.
 * The file name comes from -productimportconfigfile and defaults to product_import_config.json. No
 * module descriptors are returned.
 */
package ro.ixsanix.restaurant.modules.onlineshopproductsimport;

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
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppUtils;
import unnamed.ModuleBase;
import unnamed.OnlineShopProductImportTask;
import proguard.optimize.gson._OptimizedTypeAdapterFactory;

public class Module implements ModuleBase {

    /**
     * @return the module descriptors ( can be null )
     */
    @Override
    public final Collection getModuleDescriptors() {
        return null;
    }

    /**
     * @param args sirul de argumente al liniei de comanda
     * @param objectContainer access to the Runtime objects container ( top frame, panel or anything that is shared between the modules )
     */
    @Override
    public final void start(String[] args, Hashtable objectContainer) {
        String paramName = "product_import_config.json";
        String argVal = AppUtils.getArgument("-productimportconfigfile", args, paramName);

        String fullName = XmlLauncher.launcherDir + File.separator + argVal;

        try {
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).create();
            // A null result, which Gson gives for an empty file, ends start quietly; JSON syntax
            // errors are not caught here and propagate to the caller.
            OnlineShopProductsImportConfiguration config = gson.fromJson(new FileReader(fullName), OnlineShopProductsImportConfiguration.class);
            if (config == null) {
                return;
            }

            if (!Validators.correctString(config.importUrl)) {
                Logger.logError(this, "Import URL undefined but mandatory ! Will not start module !!");
                return;
            }

            // A daemon timer does not keep the JVM alive. The first run waits delayedStartMillis
            // and later runs are spaced millisBetweenRequests apart; Timer rejects a negative
            // delay or a period that is not positive.
            Timer timer = new Timer(true /*daemon thread */);
            timer.schedule(new OnlineShopProductImportTask(config), config.delayedStartMillis, config.millisBetweenRequests);
        } catch (FileNotFoundException e) {
            Logger.logError(this, "File " + fullName + " missing . Module disabled !!");
            Logger.logException(this, e);
        }
    }
}
