/*
 * When OK is pressed, submits a ProcessGrandTotalTask to the frame's executor, so the credit load
 * runs there.
 */
package unnamed;

import ro.prinezo.cashkiosk.gui.MainFrame;

public final class OkSubmitAction implements ActionCallback {
	final MainFrame frame;

	public OkSubmitAction(final MainFrame frame) {
		super();
		this.frame = frame;
	}

	public final void okPressed() {
		MainFrame.getExecutor(this.frame).submit(new ProcessGrandTotalTask(this));
	}
}
