/*
 * Returns the main frame to its home view. Unlike most listeners here, it does not record
 * activity.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.prinezo.cashkiosk.gui.MainFrame;

public final class ToggleListener implements ActionListener {
	private MainFrame frame;

	public ToggleListener(final MainFrame frame) {
		super();
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent e) {
		MainFrame.showHome(this.frame);
	}
}
