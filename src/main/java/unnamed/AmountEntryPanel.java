/*
 * Builds a cash-entry panel with a keypad on the left, one button-and-field cell per CashValue, a
 * TOTAL label and one button per AmountSource option. The user types a number on the keypad and
 * then presses a value button. FieldButtonListener writes that number into the value's field and
 * into resultMap, then calls updateTotal, which rebuilds total from the field texts. Initial
 * values seed both resultMap and the fields, and each option button is handed to an
 * OptionButtonListener together with this panel.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

import ro.prinezo.utils.noarch.Validators;

public final class AmountEntryPanel extends JPanel {
	/**
	 * Maps each value to its field; updateTotal sums over this map, so every value shown on screen
	 * counts toward the total.
	 */
	Map<CashValue, JTextField> fields = new Hashtable();
	/**
	 * Holds the amount entered so far for each value, seeded from initialValues and updated by
	 * FieldButtonListener.
	 */
	public Map<CashValue, Double> resultMap = new Hashtable();
	public double total = 0;
	public Keypad keypad;
	JLabel totalLabel;
	List<CashValue> allValues;
	public JDialog parent;
	public String details;
	/**
	 * Starts as CANCEL; nothing in this class assigns another value.
	 */
	public AmountSource outcome = AmountSource.CANCEL;

	public AmountEntryPanel(final List<CashValue> values, final Map<CashValue, Double> initialValues) {
		// Always passes exactly four sources, which both loops over sources in the private
		// constructor rely on.
		this(values, initialValues, new AmountSource[] {AmountSource.VALOARE_DIN_CALCUL, AmountSource.TIPARESTE_VOUCHER, AmountSource.SUMA_MANUALA, AmountSource.CLEAR});
	}

	private AmountEntryPanel(final List<CashValue> values, final Map<CashValue, Double> initialValues, final AmountSource[] sources) {
		super();
		this.setLayout(new MigLayout());
		this.allValues = values;
		// Entries go into this panel's own Hashtable, so the caller's map is left unchanged;
		// Hashtable rejects null keys and values, so initialValues must hold neither.
		if(initialValues != null) {
			Iterator iterator = initialValues.keySet().iterator();
			while(iterator.hasNext()) {
				Object key;
				this.resultMap.put(((CashValue)(key = iterator.next())), initialValues.get(key));
			}
		}

		// the keypad accepts a decimal point if any of the options allows it
		int decimalAllowed = 0;
		AmountSource[] sourceList = sources;
		int sourceIndex = 0;
		while(true) {
			if(sourceIndex >= 4) {
				break;
			}

			if(sourceList[sourceIndex].allowDecimalPoint) {
				decimalAllowed = 1;
			}

			++sourceIndex;
		}

		Insets buttonInsets = new Insets(5, 5, 5, 5);
		Insets panelInsets = new Insets(5, 5, 5, 5);
		// The second argument is true only when none of the four sources allows a decimal point.
		this.keypad = new Keypad(AppSettings2.getInstance().fontSize, decimalAllowed == 0, buttonInsets, panelInsets);
		Dimension keypadSize = new Dimension(200, 500);
		this.keypad.setMaximumSize(keypadSize);
		this.keypad.setPreferredSize(keypadSize);
		JPanel valuesPanel = new JPanel(new MigLayout(""));
		int position = 1;
		Iterator valueIterator = values.iterator();
		while(valueIterator.hasNext()) {
			CashValue value = (CashValue)valueIterator.next();
			Double initial = null;
			if(initialValues != null) {
				initial = initialValues.get(value);
			}

			int fontSize = AppSettings2.getInstance().fontSize;
			JPanel cellPanel = new JPanel(new MigLayout("insets 3 3 3 3", "[] [grow]"));
			JTextField field = new JTextField(3);
			field.setEditable(false);
			field.setFont(new Font(null, 0, fontSize));
			field.setForeground(Color.RED);
			field.setText("");
			field.setFocusable(false);
			if(initial != null) {
				field.setText(String.valueOf(initial));
			}

			this.fields.put(value, field);
			JButton button = new JButton(value.toString());
			button.addActionListener(new FieldButtonListener(this, value, field));
			button.setFocusable(false);
			button.setFont(new Font(null, 0, fontSize));
			button.setMargin(new Insets(5, 5, 5, 5));
			cellPanel.add(button);
			cellPanel.add(field, "grow");
			cellPanel.setBorder(new EtchedBorder());
			// position starts at 1, so a row wraps after every second cell: cells 1 and 2 share a
			// row, cells 3 and 4 the next.
			if(position % 2 == 0 && position != 0) {
				valuesPanel.add(cellPanel, "wrap,grow");
			}
			else {
				valuesPanel.add(cellPanel, "grow");
			}

			++position;
		}

		this.add(this.keypad);
		this.add(valuesPanel, "top,wrap, span 4");
		this.add(new JLabel("TOTAL"));
		this.totalLabel = new JLabel("");
		this.totalLabel.setForeground(Color.RED);
		this.totalLabel.setFont(new Font(null, 0, AppSettings2.getInstance().fontSize));
		this.add(this.totalLabel, "wrap");
		sourceList = sources;
		int buttonIndex = 0;
		sourceIndex = 0;
		while(sourceIndex < 4) {
			AmountSource source = sourceList[sourceIndex];
			JButton optionButton = new JButton(source.name());
			optionButton.addActionListener(new OptionButtonListener(this, source));
			optionButton.setForeground(Color.RED);
			optionButton.setFont(new Font(null, 0, AppSettings2.getInstance().fontSize));
			if(buttonIndex % 4 == 0 && buttonIndex != 0) {
				this.add(optionButton, "wrap,grow");
			}
			else {
				this.add(optionButton, "grow");
			}

			++buttonIndex;
			++sourceIndex;
		}

		this.updateTotal();
	}

	final void updateTotal() {
		double sum = 0;
		Iterator iterator = this.fields.keySet().iterator();
		while(iterator.hasNext()) {
			Object key;
			JTextField field;
			// A field whose text is empty or not a number is skipped, so an untouched value adds
			// nothing.
			if(Validators.correctDouble((field = this.fields.get(key = iterator.next())).getText())) {
				Double count = DecimalRounding.round(Double.parseDouble(field.getText()), 0);
				Double faceValue = DecimalRounding.round(((CashValue)key).getValue(), 2);
				// Example: a field holding 3 for a value of 0.5 adds round(3 × 0.5, 2) = 1.5. The
				// running sum is rounded to two decimals after every addition.
				sum = DecimalRounding.roundToDecimals(sum + DecimalRounding.round(count.doubleValue() * faceValue.doubleValue(), 2), 2);
			}
		}

		this.totalLabel.setText(String.valueOf(sum));
		this.total = sum;
	}
}
