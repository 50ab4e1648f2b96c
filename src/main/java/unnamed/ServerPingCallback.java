/*
 * Receives a ping result on the calling worker thread and hands the row update to the Swing event
 * thread, where MultiServerPanel.updateRow runs for the stored row index.
 */
package unnamed;

import javax.swing.SwingUtilities;

import ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerBean;
import ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerPanel;

public final class ServerPingCallback {

	private MultiServerPanel panel;
	private int index;

	public ServerPingCallback(MultiServerPanel panel, int index) {
		this.panel = panel;
		this.index = index;
	}

	public void done(MultiServerBean server) {
		// Swing components are meant to be changed only on the event thread, so invokeLater queues
		// the update there.
		SwingUtilities.invokeLater(() -> MultiServerPanel.updateRow(panel, index, server));
	}
}
