package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValueEntryOkListener implements ActionListener {
	private final ValueEntryPanel panel;

	ValueEntryOkListener(ValueEntryPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		// When no okButtonInterface is set, pressing OK does nothing.
		if (panel.okButtonInterface != null) {
			panel.okButtonInterface.okPressed();
		}
	}
}
