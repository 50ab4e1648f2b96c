/*
 * Reloads the prices report every time the watched component loses focus.
 */
package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;

public final class ProductComboFocusListener extends FocusAdapter {
    private final PricesReport report;

    public ProductComboFocusListener(PricesReport report) {
        this.report = report;
    }

    public final void focusLost(FocusEvent e) {
        report.reload();
    }
}
