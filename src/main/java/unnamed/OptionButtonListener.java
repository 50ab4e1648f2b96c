/*
 * Handles one option button of an amount entry panel: CLEAR resets the panel in place, and any
 * other source becomes the outcome and closes the owning window.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionButtonListener implements ActionListener {
	private final AmountEntryPanel panel;
	private final AmountSource source;

	OptionButtonListener(AmountEntryPanel panel, AmountSource source) {
		this.panel = panel;
		this.source = source;
	}

	public void actionPerformed(ActionEvent e) {
		// Empties results, field texts and keypad, then recomputes the total, and returns without
		// closing the window.
		if (source == AmountSource.CLEAR) {
			panel.resultMap.clear();
			panel.fields.values().forEach(f -> f.setText(""));
			panel.keypad.reset();
			panel.updateTotal();
			return;
		}
		// A manual sum takes the keypad value as the total before the window closes.
		if (source == AmountSource.SUMA_MANUALA) {
			panel.total = panel.keypad.value;
		}
		panel.outcome = source;
		if (panel.parent != null) {
			panel.parent.dispose();
		}
	}
}
