/*
 * For each selected row of the prices report, looks up the catalog product with the row's
 * ScaleConfig id and notifies the catalog's listeners with that product under event code 10.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;

public final class DeverSyncListener implements ActionListener {
    private final PricesReport report;

    public DeverSyncListener(PricesReport panel, PricesReport owner, PricesReport report) {
        this.report = report;
    }

    public final void actionPerformed(ActionEvent e) {
        ProductCatalog catalog = ProductCatalog.getInstance();
        for (Object o : PricesReport.getSelectedRows(report)) {
            catalog.notifyObjectListeners(10, catalog.getProduct(((ScaleConfig) o).id));
        }
    }
}
