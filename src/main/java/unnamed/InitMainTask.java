/*
 * Runs on the event thread after DelayedInitTask's wait and resumes kiosk mode.
 */
package unnamed;

import ro.prinezo.cashkiosk.gui.MainFrame;

final class InitMainTask implements Runnable {
	InitMainTask(final DelayedInitTask delayedInitTask) {
		super();
	}

	public final void run() {
		MainFrame.resumeKioskMode();
	}
}
