/*
 * Waits two seconds, then schedules InitMainTask on the Swing event thread to resume kiosk mode.
 * An interrupt only shortens the wait.
 */
package unnamed;

import javax.swing.SwingUtilities;

import ro.prinezo.cashkiosk.gui.MainFrame;

public final class DelayedInitTask implements Runnable {
	public DelayedInitTask(final MainFrame mainFrame) {
		super();
	}

	public final void run() {
		try {
			Thread.sleep(2000L);
		} catch (InterruptedException ex) {
		}
		SwingUtilities.invokeLater(new InitMainTask(this));
	}
}
