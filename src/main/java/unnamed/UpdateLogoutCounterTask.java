/*
 * Sets the logout button's text from the LOGOUT_BTN message, with the count as its single
 * argument. The value must be an Integer.
 */
package unnamed;

import ro.prinezo.cashkiosk.gui.MainFrame;

final class UpdateLogoutCounterTask implements Runnable {
	private Object value;
	private CounterUpdateCallback owner;

	UpdateLogoutCounterTask(final CounterUpdateCallback owner, final Object value) {
		this.owner = owner;
		this.value = value;
	}

	public final void run() {
		final Integer count = (Integer) this.value;
		MainFrame.getLogoutButton(this.owner.frame).setText(
				MainFrame.getMessage(MessageKey.LOGOUT_BTN,
						new String[] { String.valueOf(count) }));
	}
}
