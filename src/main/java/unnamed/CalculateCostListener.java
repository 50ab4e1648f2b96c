/*
 * Asks for a markup percentage and works back from each selected row's sale price to its cost
 * price. It saves each row through RestLogic and then reloads the report.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.prinezo.utils.noarch.Validators;

public final class CalculateCostListener implements ActionListener {
    private final PricesReport report;

    public CalculateCostListener(PricesReport panel, PricesReport report) {
        this.report = report;
    }

    public final void actionPerformed(ActionEvent e) {
        String adaos = JOptionPane.showInputDialog(report, "Adaos (%) din care se calculeaza pretul de cost");
        // Only input accepted by Validators.correctDouble is applied; anything else leaves the
        // rows untouched.
        if (Validators.correctDouble(adaos)) {
            apply(Double.parseDouble(adaos));
        }
    }

    final void apply(double adaos) {
        for (Object o : PricesReport.getSelectedRows(report)) {
            ScaleConfig row = (ScaleConfig) o;
            // cost = price / (1 + adaos/100), rounded to two decimals: price 12.00 with adaos 20
            // gives round(120000 / 120) / 100 = 10.00.
            row.cost = Math.round(row.price * 10000 / (100 + adaos)) / 100.0;
            RestLogic.getInstance().savePrice(row);
        }
        report.reload();
    }
}
