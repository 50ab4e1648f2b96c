/*
 * Action that, after the user confirms against the given component, has the report's controller
 * process the stock sheet and then refreshes the report; declining does nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import ro.ixsanix.simplestocks.gui.SimpleStocksReport;

public final class ProcessAllStocksAction implements ActionListener {
  private SimpleStocksReport report;
  private JComponent component;

  public ProcessAllStocksAction(SimpleStocksReport report,JComponent component) {
    this.report=report;
    this.component=component;
  }

  public final void actionPerformed(ActionEvent event) {
    // The prompt always names all warehouses; no warehouse selection is read here.
    if (DialogUtils.confirm(component,"Procesam stocurile pentru "+" toate magaziile",UiStrings.confirmare)) {
      SimpleStocksReport.getController(report).processStockSheet();
      report.refresh();
    }
  }
}
