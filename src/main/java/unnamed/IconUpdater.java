/*
 * Refreshes its label by queuing an IconUpdateRunnable on the Swing event thread through
 * invokeLater.
 */
package unnamed;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

final class IconUpdater implements Refreshable {
  final JLabel iconLabel;

  IconUpdater(JLabel iconLabel) {
    this.iconLabel = iconLabel;
  }

  @Override
  public final void refresh() {
    SwingUtilities.invokeLater(new IconUpdateRunnable(this));
  }
}
