/*
 * Configures and starts the singleton CommunicationService from command-line arguments and exposes
 * NativeOnlineMain as its panel. The service is given RestLogic and TransactionManager, and
 * listeners are attached to the product catalog and the stock logic so that their events reach it.
 * Only then are its params set and init and startCommunication called, in that order. The chosen
 * name is stored statically so the panel can show it in the frame title.
 */
package ro.ixsanix.restaurant.modules.nativeonline;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.modules.nativeonline.gui.NativeOnlineMain;
import ro.ixsanix.stocks.StockLogic;

import unnamed.AppUtils;
import unnamed.BaseModule;
import unnamed.CommunicationService;
import unnamed.ConnectionListener;
import unnamed.ModuleBase;
import unnamed.ModuleDescriptor;
import unnamed.ProductCatalog;
import unnamed.StockOrderListener;
import unnamed.StockUpdateListener;
import unnamed.TransactionManager;

public class Module extends BaseModule implements ModuleBase {


    @Override
    public final Collection getModuleDescriptors() {
        Vector descriptors = new Vector();
        ModuleDescriptor descriptor = new ModuleDescriptor("ro.ixsanix.restaurant.modules.nativeonline.gui.NativeOnlineMain", "NativeOnline");
        descriptors.add(descriptor);
        return descriptors;
    }

    /**
     * @param args sirul de argumente al liniei de comanda
     * @param objectContainer access to the Runtime objects container ( top frame, panel or anything that is shared between the modules )
     */
    @Override
    public final void start(String[] args, Hashtable objectContainer) {
        String dfltParams = "/dev/ttyS0=4800=1=casier1=eager";

        String params = AppUtils.getArgument("-nativeonlineParams", args, dfltParams);

        // strip the device prefix from the serial port
        params = params.replace("/dev/", "");
        // Once the prefix is removed, the default becomes "ttyS0=4800=1=casier1=eager", and that
        // whole string is also used as the name when -name is absent.
        String name = AppUtils.getArgument("-name", args, params);

        CommunicationService nacService = CommunicationService.getInstance();

        nacService.restLogic = RestLogic.getInstance();
        nacService.transactionManager = TransactionManager.getInstance();

        // This must be set before the panel's doStuff runs, since doStuff prefixes the frame title
        // with it.
        NativeOnlineMain.moduleName = name;

        ProductCatalog.getInstance().addListener(new ConnectionListener(nacService), 2);

        StockLogic.getInstance().addObjectListener(new StockOrderListener(nacService), 100);
        StockLogic.getInstance().addObjectListener(new StockUpdateListener(nacService), 101);

        nacService.params = params;

        nacService.init();
        nacService.startCommunication();

    }
}
