/*
 * Module panel that shows the warehouse panel, and registers the stock menu entries. registerMenus
 * adds four items under "Stocuri", and each builds a new panel when clicked. open always runs
 * doStuff before showing the panel under its title.
 */
package ro.ixsanix.stocks.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import unnamed.Dever;
import unnamed.StockModifyListener;
import unnamed.WarehouseAction;
import unnamed.Callback;
import unnamed.ModulePanel;

public class StocksAdminPanel
        extends ModulePanel
        implements Callback {
    
    private MagaziiPanel magaziiPanel = null;
    
    @Override
    public void doStuff() {
        magaziiPanel = new MagaziiPanel();
        magaziiPanel.action = new WarehouseAction();
        magaziiPanel.doStuff();
        // One GridBag cell with weight 1 on both axes and BOTH fill, so the warehouse panel takes
        // the whole module area.
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(2, 2, 2, 2);
        add(magaziiPanel, gbc);
    }
    
    @Override
    public final void run() {
    }

    public static void registerMenus() {
        Dever.addMenuItem("Stocuri", "Raport stocuri", e -> {
            StockViewPanel panel = new StockViewPanel();
            // The action is set before open calls doStuff.
            panel.action = new StockModifyListener(panel);
            open(panel.getName(), panel);
        });
        Dever.addMenuItem("Stocuri", "Diferente inventar", e -> open("Diferente inventar", new StocFapticPanel()));
        Dever.addMenuItem("Stocuri", "Magazii", e -> open("Magazii", new StocksAdminPanel()));
        Dever.addMenuItem("Stocuri", "Bon de consum", e -> open("Bon de consum", new AddBonConsumPanel()));
    }

    private static void open(String title, ModulePanel panel) {
        panel.doStuff();
        Dever.showPanel(title, panel);
    }
}
