package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValueEntryCancelListener implements ActionListener {
	private final ValueEntryPanel panel;

	ValueEntryCancelListener(ValueEntryPanel panel) {
		this.panel = panel;
	}

	/**
	 * Only clears the values; unlike the OK listener, it never calls okButtonInterface.
	 */
	public void actionPerformed(ActionEvent e) {
		panel.clearValues();
	}
}
