/*
 * Opens the list panel's popup menu at the mouse position whenever a mouse event is the popup
 * trigger.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import ro.ixsanix.ecr_online_native.newecr.gui.AbstractListPanelImpl;

public final class PanelMouseListener extends MouseAdapter {
	private AbstractListPanelImpl panel;

	public PanelMouseListener(AbstractListPanelImpl panel) {
		this.panel = panel;
	}

	/**
	 * Both press and release are checked because platforms differ on which of them reports
	 * isPopupTrigger.
	 */
	@Override
	public final void mousePressed(MouseEvent e) {
		popup(e);
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		popup(e);
	}

	private void popup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			// A fresh menu is requested from the panel each time and shown relative to the clicked
			// component.
			panel.createPopupMenu().show(e.getComponent(), e.getX(), e.getY());
		}
	}
}
