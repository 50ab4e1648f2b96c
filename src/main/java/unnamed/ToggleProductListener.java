/*
 * For each selected row of the report's table, flips the print flag of the product behind it in
 * ProductCatalog, then reloads the report once after the loop.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;

public final class ToggleProductListener implements ActionListener {
    private final PricesReport report;

    public ToggleProductListener(PricesReport panel, PricesReport report) {
        this.report = report;
    }

    public final void actionPerformed(ActionEvent e) {
        for (int row : PricesReport.getTable(report).getSelectedRows()) {
            // Every model row must be a ScaleConfig, or this cast throws ClassCastException.
            ProductCatalog.getInstance().toggleToPrint(((ScaleConfig) ((ListTableModel) PricesReport.getTable(report).getModel()).getRow(row)).id);
        }
        report.reload();
    }
}
