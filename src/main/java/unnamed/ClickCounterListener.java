/*
 * Counts mouse releases within five seconds of a first click and pauses kiosk mode on the fifth.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import ro.prinezo.cashkiosk.gui.MainFrame;

public final class ClickCounterListener extends MouseAdapter {
	private MainFrame frame;

	public ClickCounterListener(final MainFrame frame) {
		super();
		this.frame = frame;
	}

	public final void mouseReleased(final MouseEvent e) {
		// For clicks at 0, 1, 2, 3 and 4 s, the first sets the count to 1 and the next four raise
		// it to 5. That pauses kiosk mode, zeroes the count and moves the start time one second
		// ahead.
		if (System.currentTimeMillis() > MainFrame.getLastClickTime(this.frame) + 5000L) {
			MainFrame.setLastClickTime(this.frame, System.currentTimeMillis());
			MainFrame.setClickCount(this.frame, 1);
		} else {
			MainFrame.incrementClickCount(this.frame);
			if (MainFrame.getClickCount(this.frame) >= 5) {
				MainFrame.pauseKioskMode();
				MainFrame.setClickCount(this.frame, 0);
				MainFrame.setLastClickTime(this.frame, System.currentTimeMillis() + 1000L);
			}
		}
	}
}
