/*
 * Same A4 label printing as the parent class, but with barcodes drawn under each label.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;

public final class PrintBarcodeLabelsListener extends PrintA4LabelsListener {
    public PrintBarcodeLabelsListener(PricesReport panel, PricesReport report) {
        super(report, true);
    }
}
