package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkButtonListener3 implements ActionListener {
	private final ValueEntryPanel panel;

	OkButtonListener3(ValueEntryPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		if (panel.okButtonInterface != null) {
			panel.okButtonInterface.okPressed();
		}
	}
}
