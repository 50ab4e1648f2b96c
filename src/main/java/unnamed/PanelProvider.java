/*
 * Supplies a Swing JPanel on demand; creating it may fail with PanelException.
 */
package unnamed;

import javax.swing.JPanel;

public interface PanelProvider {
  JPanel createPanel() throws PanelException;
}
