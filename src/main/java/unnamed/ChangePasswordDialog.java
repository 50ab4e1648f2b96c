/*
 * Modal dialog that asks for a password twice. The constructor builds and shows it, and because
 * the dialog is modal, setVisible(true) blocks until it closes. The caller can therefore read
 * cancel, password and password2 right after constructing it. cancel stays true unless OK was
 * pressed, which includes closing the window. Both entries are returned as typed and are not
 * compared here.
 */
package unnamed;

import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;

import ro.prinezo.cashkiosk.gui.MainFrame;

public final class ChangePasswordDialog extends JDialog {
	public boolean cancel = true;
	public String password;
	public String password2;

	public ChangePasswordDialog(Frame owner) {
		super(owner, MainFrame.getMessage(MessageKey.PAROLA_ACCES_BTN, new String[0]), true);
		JPasswordField first = new JPasswordField(12);
		JPasswordField second = new JPasswordField(12);
		JButton ok = new JButton(MainFrame.getMessage(MessageKey.GENERAL_MESSAGE_OK, new String[0]));
		JButton cancelButton = new JButton(MainFrame.getMessage(MessageKey.RENUNTA_BTN, new String[0]));
		ok.addActionListener(e -> {
			cancel = false;
			// getPassword returns a char array, which is turned into a String here.
			password = new String(first.getPassword());
			password2 = new String(second.getPassword());
			dispose();
		});
		cancelButton.addActionListener(e -> dispose());
		// The 3x2 grid fills row by row in add order: each label sits beside its field, and the
		// buttons take the last row.
		setLayout(new GridLayout(3, 2, 5, 5));
		add(new JLabel("Parola"));
		add(first);
		add(new JLabel("Parola (din nou)"));
		add(second);
		add(ok);
		add(cancelButton);
		pack();
		setLocationRelativeTo(owner);
		setVisible(true);
	}
}
