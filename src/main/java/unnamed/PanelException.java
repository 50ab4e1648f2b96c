/*
 * Checked exception with no extra state, declared by PanelProvider.createPanel.
 */
package unnamed;

public final class PanelException extends Exception {
}
