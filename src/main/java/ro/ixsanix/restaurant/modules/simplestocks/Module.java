/*
 * Refreshes the feature flags and, only when simplestocks is enabled, hooks stock actions into
 * RestLogic listeners, gives FacturaRepository the stocks controller and adds a menu item that
 * shows one shared SimpleStocksPanel; with the flag off, start does nothing.
 */
package ro.ixsanix.restaurant.modules.simplestocks;

import java.util.Collection;
import java.util.Hashtable;

import ro.ixsanix.restaurant.logic.RestLogic;

import ro.ixsanix.simplestocks.gui.SimpleStocksPanel;

import unnamed.Dever;
import unnamed.SimpleStocksController;
import unnamed.StockTabSelector;
import unnamed.ClosingDayStockAction;
import unnamed.OrderNotePrinter;
import unnamed.SaleRecordSaver;
import unnamed.ModuleBase;
import unnamed.FeatureFlags;
import unnamed.FacturaRepository;

public class Module implements ModuleBase {

    /**
     * Static, so the panel built on the first menu click is kept and reused by every later click.
     */
    private static SimpleStocksPanel panel;

    @Override
    public final Collection getDependencies() {
        return null;
    }

    @Override
    public final void start(String[] arguments, Hashtable runtimeServices) {
        FeatureFlags.getInstance().refresh();
        if (FeatureFlags.isEnabled("simplestocks")) {
            RestLogic.getInstance().addListener(new ClosingDayStockAction(), 6);

            RestLogic.getInstance().addObjectListener(new OrderNotePrinter(), 104);
            RestLogic.getInstance().addObjectListener(new SaleRecordSaver(), 105);


            FacturaRepository.getInstance().stocksController = SimpleStocksController.getInstance();
            Dever.addMenuItem("Stocuri", "Stocuri simple", e -> {
                // The panel is created and doStuff runs only on the first click; each click then
                // shows the panel and runs a new StockTabSelector.
                if (panel == null) {
                    panel = new SimpleStocksPanel();
                    panel.doStuff();
                }
                Dever.showPanel("Stocuri simple", panel);
                new StockTabSelector(panel).execute();
            });
        }
    }
}
