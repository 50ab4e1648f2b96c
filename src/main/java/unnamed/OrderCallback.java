/*
 * Card listener that shows the received ClientBean on the frame. Any other type fails the cast.
 */
package unnamed;

import ro.prinezo.cashkiosk.gui.MainFrame;

public final class OrderCallback implements CardListener {
	private MainFrame frame;

	public OrderCallback(final MainFrame frame) {
		super();
		this.frame = frame;
	}

	@Override
	public final void handle(final Object o) {
		MainFrame.showClient(this.frame, (ClientBean) o);
	}
}
