/*
 * Print callback for a prices report; it only passes the report on to ReportPrintCallback.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;

public final class PdfReportCallback extends ReportPrintCallback {
    public PdfReportCallback(PricesReport report) {
        super(report);
    }
}
