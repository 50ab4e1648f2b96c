/*
 * Timer task that passes a PanelRefreshRunnable for its add/edit panel to the Swing event thread,
 * so the panel is not touched from the timer thread.
 */
package unnamed;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

import ro.ixsanix.utils.gui.table.AbstractAddEditPanel;

final class PanelRefreshTask extends TimerTask
{
  final AbstractAddEditPanel panel;

  PanelRefreshTask(AbstractAddEditPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public final void run()
  {
    SwingUtilities.invokeLater(new PanelRefreshRunnable(this));
  }
}
