/*
 * Action listener that reloads the person report it was built with each time an action event
 * fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.clienti.gui.PersFizicaReport;

public final class ReportReloadListener implements ActionListener
{
  private PersFizicaReport report;

  public ReportReloadListener(PersFizicaReport report)
  {
    this.report = report;
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    PersFizicaReport.reload(report);
  }
}
