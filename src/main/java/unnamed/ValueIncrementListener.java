/*
 * Adds one to a value's count on each press of its button in ValueEntryPanel. It shows the result
 * as "count * value" in the field, updates the total, then notifies the individual-button callback
 * if one is set.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValueIncrementListener implements ActionListener {
	private ValueEntryPanel panel;
	private CashValue originalKey;
	private CashValue key;

	ValueIncrementListener(final ValueEntryPanel valueEntryPanel, final CashValue value) {
		super();
		this.panel = valueEntryPanel;
		this.originalKey = value;
		this.key = this.originalKey;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		Integer count;
		// The first press finds no entry, starts from 0 and stores 1.
		if((count = this.panel.howManyForEachValue.get(this.key)) == null) {
			count = 0;
		}

		this.panel.howManyForEachValue.put(this.key, count + 1);
		this.panel.fields.get(this.key).setText(this.panel.howManyForEachValue.get(this.key) + " * " + this.key);
		this.panel.updateTotal();
		if(this.panel.individualButtonActionInterface != null) {
			this.panel.individualButtonActionInterface.okPressed();
		}
	}
}
