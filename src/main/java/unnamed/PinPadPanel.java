/*
 * Numeric keypad of 12 buttons that turns clicks into digit, backspace or enter calls on a
 * KeypadListener.
 */
package unnamed;

import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public final class PinPadPanel extends JPanel {

	private KeypadListener listener;

	public PinPadPanel(int fontSize) {
		super(new GridLayout(4, 3));
		// The buttons fill the 4x3 grid row by row: 7 8 9, 4 5 6, 1 2 3, then backspace, 0 and OK.
		for (String key : new String[] { "7", "8", "9", "4", "5", "6", "1", "2", "3", "<", "0", "OK" }) {
			JButton button = new JButton(key);
			button.setFont(new Font(null, 0, fontSize));
			// The buttons are not focusable, so clicking them leaves keyboard focus where it was.
			button.setFocusable(false);
			button.addActionListener(e -> press(key));
			add(button);
		}
	}

	public void setListener(KeypadListener listener) {
		this.listener = listener;
	}

	void press(String key) {
		// Presses made before a listener is set are dropped.
		if (listener == null) {
			return;
		}
		if (key.equals("<")) {
			listener.onBackspace();
		} else if (key.equals("OK")) {
			listener.onEnter();
		} else {
			listener.onDigit(Integer.parseInt(key));
		}
	}
}
