/*
 * Logs out: clears the current client and resets the main screen, then records activity. Recording
 * activity is what sets it apart from ResetListener.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.prinezo.cashkiosk.gui.MainFrame;

public final class LogoutListener implements ActionListener {
	private MainFrame frame;

	public LogoutListener(final MainFrame frame) {
		super();
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent e) {
		ClientDaoHolder.getInstance().clearClient();
		MainFrame.resetScreen(this.frame);
		MainFrame.registerActivity();
	}
}
