package ro.ixsanix.restaurant.modules.simplestocks;

import java.util.Collection;
import java.util.Hashtable;

import ro.ixsanix.restaurant.logic.RestLogic;

import unnamed.SimpleStocksController;
import unnamed.StockEventListener;
import unnamed.OrderNotePrinter;
import unnamed.SaleRecordSaver;
import unnamed.ModuleBase;
import unnamed.FeatureFlags;
import unnamed.FacturaRepository;

public class Module implements ModuleBase {

    @Override
    public final Collection getDependencies() {
        return null;
    }

    @Override
    public final void start(String[] arguments, Hashtable runtimeServices) {
        FeatureFlags.load();
        if (FeatureFlags.isEnabled("simplestocks")) {
            RestLogic.getInstance().addListener(new StockEventListener(), 6);

            RestLogic.getInstance().addObjectListener(new OrderNotePrinter(), 104);
            RestLogic.getInstance().addObjectListener(new SaleRecordSaver(), 105);


            FacturaRepository.getInstance().stocksController = SimpleStocksController.getInstance();
        }
    }
}
