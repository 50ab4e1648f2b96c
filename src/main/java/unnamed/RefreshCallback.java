/*
 * Card listener that refreshes the main frame's view whenever it is called. The received value is
 * ignored.
 */
package unnamed;

import ro.prinezo.cashkiosk.gui.MainFrame;

public final class RefreshCallback implements CardListener {
	private MainFrame frame;

	public RefreshCallback(final MainFrame frame) {
		super();
		this.frame = frame;
	}

	@Override
	public final void handle(final Object o) {
		MainFrame.refreshView(this.frame);
	}
}
