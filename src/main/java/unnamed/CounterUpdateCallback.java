/*
 * Card listener that hands each value to UpdateLogoutCounterTask on the Swing event thread,
 * whatever thread calls handle.
 */
package unnamed;

import javax.swing.SwingUtilities;

import ro.prinezo.cashkiosk.gui.MainFrame;

public final class CounterUpdateCallback implements CardListener {
	final MainFrame frame;

	public CounterUpdateCallback(final MainFrame frame) {
		super();
		this.frame = frame;
	}

	@Override
	public final void handle(final Object value) {
		SwingUtilities.invokeLater(new UpdateLogoutCounterTask(this, value));
	}
}
