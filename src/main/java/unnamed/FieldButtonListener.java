/*
 * Connects one value button of AmountEntryPanel to the keypad, so a press stores the keypad entry
 * for that value.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import ro.prinezo.utils.noarch.Validators;

final class FieldButtonListener implements ActionListener {
	private AmountEntryPanel panel;
	private CashValue key;
	private JTextField field;
	private CashValue value;

	FieldButtonListener(final AmountEntryPanel amountEntryPanel, final CashValue cashValue, final JTextField textField) {
		super();
		this.panel = amountEntryPanel;
		this.key = cashValue;
		this.field = textField;
		this.value = this.key;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		String text;
		// Nothing happens unless the keypad text parses as a number and the value has a face
		// value.
		if(Validators.correctDouble((text = this.panel.keypad.valueS))) {
			if(this.value != null) {
				if(this.value.getValue() != null) {
					this.field.setText(text);
					// The field keeps the keypad text as typed, while resultMap gets the number
					// rounded to two decimals. The keypad is reset last, after its value has been
					// read.
					this.panel.resultMap.put(this.key, DecimalRounding.round(this.panel.keypad.value, 2));
					this.panel.updateTotal();
					this.panel.keypad.reset();
				}
			}
		}
	}
}
