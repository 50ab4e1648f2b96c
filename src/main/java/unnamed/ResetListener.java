/*
 * Clears the current client and resets the main screen. Unlike LogoutListener, it does not record
 * activity.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.prinezo.cashkiosk.gui.MainFrame;

public final class ResetListener implements ActionListener {
	private MainFrame frame;

	public ResetListener(final MainFrame frame) {
		super();
		this.frame = frame;
	}

	public final void actionPerformed(final ActionEvent e) {
		ClientDaoHolder.getInstance().clearClient();
		MainFrame.resetScreen(this.frame);
	}
}
