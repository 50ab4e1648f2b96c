/*
 * Asks for a percentage and applies it to the selected price rows of a PricesReport. Each row is
 * saved on its own, and the report is reloaded afterwards.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.prinezo.utils.noarch.Validators;

public final class ModifyPricesListener implements ActionListener {
    private final PricesReport report;

    public ModifyPricesListener(PricesReport report) {
        this.report = report;
    }

    public final void actionPerformed(ActionEvent e) {
        String percent = JOptionPane.showInputDialog(report, "Procent de modificare a pretului (ex. 10 sau -5)");
        // Only input that Validators.correctDouble accepts is parsed; any other input changes
        // nothing.
        if (Validators.correctDouble(percent)) {
            apply(Double.parseDouble(percent));
        }
    }

    final void apply(double percent) {
        for (Object o : PricesReport.getSelectedRows(report)) {
            ScaleConfig row = (ScaleConfig) o;
            // The new price is rounded to two decimals. Price 12.50 with +10 gives 12.5 × 110 =
            // 1375, so 13.75. With -5 it gives 1187.5, which rounds to 1188, so 11.88.
            row.price = Math.round(row.price * (100 + percent)) / 100.0;
            RestLogic.getInstance().savePrice(row);
        }
        // The reload runs once, after every selected row has been saved.
        report.reload();
    }
}
