/*
 * Calls ProductCatalog's setToPrint(true, -1) and then reloads the prices report so the new print
 * flags are shown; the panel argument is not kept.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;

public final class SelectAllListener implements ActionListener {
    private final PricesReport report;

    public SelectAllListener(PricesReport panel, PricesReport report) {
        this.report = report;
    }

    public final void actionPerformed(ActionEvent e) {
        ProductCatalog.getInstance().setToPrint(true, -1);
        report.reload();
    }
}
