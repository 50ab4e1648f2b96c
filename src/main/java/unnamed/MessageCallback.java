/*
 * Card listener that shows the received value as a message on the frame. The value must be a
 * String or the cast fails.
 */
package unnamed;

import ro.prinezo.cashkiosk.gui.MainFrame;

public final class MessageCallback implements CardListener {
	private MainFrame frame;

	public MessageCallback(final MainFrame frame) {
		super();
		this.frame = frame;
	}

	@Override
	public final void handle(final Object o) {
		MainFrame.showMessage(this.frame, (String) o);
	}
}
