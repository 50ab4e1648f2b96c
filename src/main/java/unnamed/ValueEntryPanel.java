/*
 * Counts cash by denomination. Each CashValue gets a button and a read-only field, laid out three
 * per row, followed by a TOTAL label and Cancel and OK buttons. A press on a value button goes
 * through ValueIncrementListener, which adds one to that value's count in howManyForEachValue,
 * writes the count into the field and calls updateTotal. The total is computed only from the count
 * map; the field texts are for display. The two ActionCallback fields are hooks that callers set.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public final class ValueEntryPanel extends JPanel {
	public double grandTotal = 0;
	/**
	 * Holds the count for each value; a value missing from the map counts as zero.
	 */
	Map<CashValue, Integer> howManyForEachValue = new HashMap();
	Map<CashValue, JTextField> fields = new HashMap();
	Map<CashValue, JButton> buttons = new HashMap();
	JLabel totalLabel = new JLabel("");
	JButton okButton;
	JButton cancelButton;
	public ActionCallback individualButtonActionInterface;
	public ActionCallback okButtonInterface;

	public ValueEntryPanel(final List<CashValue> values) {
		super(new MigLayout("", "grow", "grow"));
		this.totalLabel.setFocusable(false);
		int position = 1;
		Iterator iterator = values.iterator();
		while(iterator.hasNext()) {
			CashValue value = (CashValue)iterator.next();
			int fontSize = AppSettings2.getInstance().fontSize;
			JPanel cellPanel = new JPanel(new MigLayout("insets 3 3 3 3", "[] [grow]"));
			JTextField field = new JTextField(6);
			field.setEditable(false);
			field.setFont(new Font(null, 0, fontSize));
			field.setForeground(Color.RED);
			field.setText("");
			field.setFocusable(false);
			JButton button = new JButton(value.toString());
			button.addActionListener(new ValueIncrementListener(this, value));
			button.setFocusable(false);
			button.setFont(new Font(null, 0, fontSize));
			button.setMargin(new Insets(5, 5, 5, 5));
			this.buttons.put(value, button);
			cellPanel.add(button);
			cellPanel.add(field, "grow");
			cellPanel.setBorder(new EtchedBorder());
			this.fields.put(value, field);
			cellPanel.setFocusable(false);
			// position starts at 1, so the third, sixth and every later multiple-of-three cell
			// ends its row.
			if(position % 3 == 0 && position != 0) {
				this.add(cellPanel, "wrap,grow");
			}
			else {
				this.add(cellPanel, "grow");
			}

			++position;
		}

		JLabel totalTitle;
		(totalTitle = new JLabel("TOTAL")).setFocusable(false);
		this.add(totalTitle);
		this.totalLabel.setForeground(Color.RED);
		this.totalLabel.setFont(new Font(null, 0, AppSettings2.getInstance().fontSize));
		this.add(this.totalLabel, "wrap");
		this.cancelButton = new JButton("Cancel");
		this.cancelButton.addActionListener(new ValueEntryCancelListener(this));
		this.cancelButton.setForeground(Color.RED);
		this.cancelButton.setFont(new Font(null, 0, AppSettings2.getInstance().fontSize));
		this.cancelButton.setFocusable(false);
		this.add(this.cancelButton, "growx");
		this.okButton = new JButton("OK");
		this.okButton.addActionListener(new ValueEntryOkListener(this));
		this.okButton.setFocusable(false);
		this.okButton.setForeground(Color.RED);
		this.okButton.setFont(new Font(null, 0, AppSettings2.getInstance().fontSize));
		this.add(this.okButton, "growx");
		// Called once so the label shows the formatted zero total before any press.
		this.updateTotal();
	}

	/**
	 * Resets the counts and the fields together, so the fields never show counts that the total no
	 * longer includes.
	 */
	public final void clearValues() {
		this.howManyForEachValue.clear();
		Iterator iterator = this.fields.keySet().iterator();
		while(iterator.hasNext()) {
			this.fields.get(((CashValue)iterator.next())).setText("");
		}

		this.updateTotal();
	}

	final void updateTotal() {
		this.grandTotal = 0;
		Iterator iterator = this.howManyForEachValue.keySet().iterator();
		while(iterator.hasNext()) {
			Object key;
			Object count = this.howManyForEachValue.get(key = iterator.next());
			// Example: 3 presses on 0.5 and 2 on 10 give 1.5, then 21.5. The sum is rounded to two
			// decimals after each value, in the map's iteration order.
			this.grandTotal += ((CashValue)key).getValue() * ((Integer)count);
			this.grandTotal = DecimalRounding.round(this.grandTotal, 2);
		}

		this.totalLabel.setText(StringUtils.formatMoney(this.grandTotal));
	}

	/**
	 * Enables or disables OK, Cancel, every value button and every field; the total labels are
	 * left as they are.
	 */
	public final void setControlsEnabled(final boolean enabled) {
		this.okButton.setEnabled(enabled);
		this.cancelButton.setEnabled(enabled);
		Iterator iterator = this.buttons.keySet().iterator();
		while(iterator.hasNext()) {
			this.buttons.get(((CashValue)iterator.next())).setEnabled(enabled);
		}

		iterator = this.fields.values().iterator();
		while(iterator.hasNext()) {
			((JTextField)iterator.next()).setEnabled(enabled);
		}
	}
}
