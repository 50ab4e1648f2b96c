/*
 * Action listener that reloads the company report it was built with each time an action event
 * fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.clienti.gui.PersJuridicaReport;

public final class ReportRefreshListener implements ActionListener
{
  private PersJuridicaReport report;

  public ReportRefreshListener(PersJuridicaReport report)
  {
    this.report = report;
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    PersJuridicaReport.reload(report);
  }
}
