/*
 * Refreshable bound to the one EditNirPanel passed at construction; each refresh call reloads that
 * panel's stock selector.
 */
package unnamed;

import ro.ixsanix.contabilitate.gui.EditNirPanel;
import ro.ixsanix.stocks.StockLogic;

/**
 * Reimprospateaza stocurile afisate in panoul de editare NIR.
 *
 */
public final class NirPanelRefresh implements Refreshable
{
    //--------------------------------------------------------------------------------------------------------------
    private EditNirPanel panel;
    //--------------------------------------------------------------------------------------------------------------
    public NirPanelRefresh(EditNirPanel panel)
    {
        this.panel = panel;
    }
    //--------------------------------------------------------------------------------------------------------------
    @Override
    public final void refresh()
    {
        // Items are replaced with whatever the StockLogic singleton returns at the moment of the
        // call, so stocks added or removed since the last refresh become visible.
        EditNirPanel.getStockSelector(panel).setItems(StockLogic.getInstance().getStocks());
    }
    //--------------------------------------------------------------------------------------------------------------
}
