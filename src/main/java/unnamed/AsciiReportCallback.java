/*
 * A ReportPrintCallback for a prices report, adding nothing beyond the parent's behavior.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;

public final class AsciiReportCallback extends ReportPrintCallback {
    public AsciiReportCallback(PricesReport report) {
        super(report);
    }
}
