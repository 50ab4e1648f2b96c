package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener2 implements ActionListener {
	private final ValueEntryPanel panel;

	CancelButtonListener2(ValueEntryPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.clearValues();
	}
}
