/*
 * Reloads the prices report when the Enter key is released in the listened component; every other
 * key is ignored.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;

public final class CodeBareKeyListener extends KeyAdapter {
    private final PricesReport report;

    public CodeBareKeyListener(PricesReport report) {
        this.report = report;
    }

    public final void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            report.reload();
        }
    }
}
