package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.stocks.gui.StocFapticPanel;

/**
 * <p/>
 * Reincarca lista cu toate categoriile din care se vor alege itemii.
 */
public final class ItemComboRefresher implements Refreshable {
    private StocFapticPanel panel;

    /**
     * Creaza un nou obiect de tip ItemComboRefresher.
     *
     * @param panel panel-ul pe care il deserveste acest listener.
     */
    public ItemComboRefresher(StocFapticPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void refresh() {
        // Fills the categorii combo from the whole product catalog. It passes true, where the
        // warehouse refresher passes false.
        LoggerFactory$1.replaceItemsForCombo(StocFapticPanel.getCategorii(panel), ProductCatalog.getInstance().getAll(), true);
    }
}
