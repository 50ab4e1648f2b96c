/*
 * Lets the user type a card code by hand and passes it to the frame's card processing, padded with
 * '0' to ten characters.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import ro.prinezo.cashkiosk.gui.MainFrame;

public final class CardCodeButtonListener implements ActionListener {
	private MainFrame frame;

	public CardCodeButtonListener(final MainFrame frame) {
		super();
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent e) {
		MainFrame.registerActivity();
		String inputValue = JOptionPane.showInputDialog(MainFrame.getMessage(MessageKey.codCard, new String[0]));
		// the dialog returns null when it is cancelled
		if (inputValue == null) {
			return;
		}
		// A five-character entry gets five '0' characters added. Entries of ten or more characters
		// pass unchanged.
		if (inputValue.length() < 10) {
			inputValue = StringUtils.pad(10, inputValue, Character.valueOf('0'), true);
		}
		MainFrame.processCardCode(this.frame, inputValue);
	}
}
