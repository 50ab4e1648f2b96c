/*
 * Callback whose OK action only records activity on the main frame. The frame argument is not
 * kept.
 */
package unnamed;

import ro.prinezo.cashkiosk.gui.MainFrame;

public final class CloseAction implements ActionCallback {
	public CloseAction(final MainFrame mainFrame) {
		super();
	}

	public final void okPressed() {
		MainFrame.registerActivity();
	}
}
