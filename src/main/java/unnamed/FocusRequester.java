/*
 * A Runnable that, when run, asks for window focus for its one component.
 */
package unnamed;

import javax.swing.JComponent;

final class FocusRequester implements Runnable {

	private JComponent component;

	FocusRequester(JComponent component) {
		this.component = component;
	}

	public void run() {
		component.requestFocusInWindow();
	}
}
