/*
 * On a double click, runs ToggleProductListener's action for the prices report, so a double click
 * does the same as triggering that action.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;

public final class ReportTableMouseListener extends MouseAdapter {
    private final PricesReport report;

    public ReportTableMouseListener(PricesReport panel, PricesReport report) {
        this.report = report;
    }

    public final void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            new ToggleProductListener(report, report).actionPerformed(null);
        }
    }
}
