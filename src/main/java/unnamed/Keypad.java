/*
 * A Swing number pad in a 5×3 grid. The display and two empty panels fill the first row, and
 * twelve key buttons fill the four rows below. Each key appends to valueS and reparses value; C
 * clears both. Callers read the two public fields.
 */
package unnamed;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class Keypad extends JPanel {
	public String valueS = "";
	public double value;
	private final JTextField display = new JTextField();

	public Keypad(int fontSize, boolean integerOnly, Insets buttonInsets, Insets panelInsets) {
		super(new GridLayout(5, 3));
		setBorder(BorderFactory.createEmptyBorder(panelInsets.top, panelInsets.left, panelInsets.bottom, panelInsets.right));
		display.setEditable(false);
		display.setFont(new Font(null, 0, fontSize));
		add(display);
		add(new JPanel());
		add(new JPanel());
		// With integerOnly the decimal point key is blank and disabled, so only digits can be
		// entered.
		for (String key : new String[] { "7", "8", "9", "4", "5", "6", "1", "2", "3", "0", integerOnly ? "" : ".", "C" }) {
			JButton button = new JButton(key);
			button.setFont(new Font(null, 0, fontSize));
			button.setMargin(buttonInsets);
			// The buttons don't take focus, so keyboard focus stays where it was while the pad is
			// used.
			button.setFocusable(false);
			button.setEnabled(!key.isEmpty());
			button.addActionListener(e -> press(key));
			add(button);
		}
	}

	void press(String key) {
		if (key.equals("C")) {
			reset();
			return;
		}
		valueS += key;
		display.setText(valueS);
		// Text that Validators.correctDouble rejects leaves value at 0, while valueS keeps the
		// keys typed. "12.5" gives 12.5.
		value = ro.prinezo.utils.noarch.Validators.correctDouble(valueS) ? Double.parseDouble(valueS) : 0;
	}

	public void reset() {
		valueS = "";
		value = 0;
		display.setText("");
	}
}
