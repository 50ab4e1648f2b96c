/*
 * Runs on the frame's executor. If the payment panel's grand total is positive, it disables the
 * controls, loads that credit and clears the panel. It re-enables the controls only if a client is
 * still set, then waits one second and shows the returned message. A total of zero or less does
 * nothing.
 */
package unnamed;

import ro.prinezo.cashkiosk.gui.MainFrame;

final class ProcessGrandTotalTask implements Runnable {
	private OkSubmitAction owner;

	ProcessGrandTotalTask(final OkSubmitAction owner) {
		super();
		this.owner = owner;
	}

	public final void run() {
		final double grandTotal;
		if ((grandTotal = MainFrame.getPaymentPanel(this.owner.frame).grandTotal) > 0.0) {
			MainFrame.getPaymentPanel(this.owner.frame).setControlsEnabled(false);
			final String message = ClientDaoHolder.getInstance().loadCredit(grandTotal);
			MainFrame.getPaymentPanel(this.owner.frame).clearValues();
			if (ClientDaoHolder.getInstance().getCurrentClient() != null) {
				MainFrame.getPaymentPanel(this.owner.frame).setControlsEnabled(true);
			} else {
				MainFrame.getPaymentPanel(this.owner.frame).setControlsEnabled(false);
			}
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException ex) {
			}
			MainFrame.showMessage(this.owner.frame, message);
		}
	}
}
