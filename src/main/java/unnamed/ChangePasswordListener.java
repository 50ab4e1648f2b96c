/*
 * Lets the current client change their password. Unless the kiosk is attended, kiosk mode is
 * paused first. A dialog then asks for the new password twice, and the code checks that both
 * entries are non-empty and equal. It stores a SHA-512 digest of 100 iterations, salted with the
 * holder's salt, in one transaction that is committed or rolled back and then released. Every path
 * out resumes kiosk mode when unattended, and every path with a client returns focus to the card
 * field.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import org.jasypt.digest.StandardStringDigester;

import ro.prinezo.cashkiosk.db.CashkioskDao;
import ro.prinezo.cashkiosk.gui.MainFrame;

public final class ChangePasswordListener implements ActionListener {
	private Component component;
	private MainFrame frame;

	public ChangePasswordListener(final MainFrame frame, final Component component) {
		super();
		this.frame = frame;
		this.component = component;
	}

	public final void actionPerformed(ActionEvent e) {
		MainFrame.registerActivity();
		ClientDaoHolder.getInstance();
		// Kiosk mode is paused here and resumed on every exit below, so the pause and resume calls
		// must stay paired.
		if (!ClientDaoHolder.isAttendedMode()) {
			MainFrame.pauseKioskMode();
		}
		final ClientBean client;
		if ((client = ClientDaoHolder.getInstance().getCurrentClient()) != null) {
			final ChangePasswordDialog dialog;
			// A cancelled dialog skips validation and saving but still resumes kiosk mode and
			// refocuses the card field.
			if ((dialog = new ChangePasswordDialog(AccesLogMessages.frame)).cancel) {
				if (!ClientDaoHolder.isAttendedMode()) {
					MainFrame.resumeKioskMode();
				}
				MainFrame.getCardField(this.frame).requestFocus();
				return;
			}
			final String password;
			final String password2;
			final String first = new String(password = dialog.password);
			final String second = new String(password2 = dialog.password2);
			// Empty entries are reported as incomplete before equality is tested, so two empty
			// fields never count as a match.
			if (first.length() > 0 && second.length() > 0) {
				if (first.equals(second)) {
					final ClientDaoHolder holder = ClientDaoHolder.getInstance();
					final int idPF = client.idPF;
					final String salt = holder.salt;
					final StandardStringDigester standardStringDigester;
					(standardStringDigester = new StandardStringDigester())
							.setAlgorithm("SHA-512");
					standardStringDigester.setIterations(100);
					// The salt generator is built from the holder's salt, so the same password
					// always gives the same digest.
					standardStringDigester.setSaltGenerator(new StringSaltGenerator(salt));
					final String digest = standardStringDigester.digest(first);
					boolean updated = false;
					// Any SQLException while preparing, binding or executing leaves updated false
					// and rolls back. It is only printed, so no dialog appears for it.
					try {
						final CashkioskDao cashkioskDao = holder.preparePasswordUpdate();
						cashkioskDao.passwordStatement.setString(1, digest);
						cashkioskDao.passwordStatement.setInt(2, idPF);
						cashkioskDao.passwordStatement.execute();
						holder.transactions.commit();
						updated = true;
					} catch (SQLException ex) {
						ex.printStackTrace();
						try {
							holder.transactions.rollback();
						} catch (SQLException ex2) {
							ex2.printStackTrace();
						}
					} finally {
						// Released after both commit and rollback.
						holder.transactions.release();
					}
					if (updated) {
						JOptionPane.showMessageDialog(this.component,
								MainFrame.getMessage(MessageKey.PASSWORD_CHANGED_SUCCESS,
										new String[0]),
								MainFrame.getMessage(MessageKey.GENERAL_MESSAGE_OK,
										new String[0]), JOptionPane.INFORMATION_MESSAGE);
					}
				} else {
					JOptionPane.showMessageDialog(
							this.component,
							MainFrame.getMessage(
									MessageKey.PASSWORD_NOT_IDENTICAL_PASSWORDS,
									new String[0]),
							MainFrame.getMessage(MessageKey.GENERAL_MESSAGE_TRY_AGAIN,
									new String[0]), JOptionPane.ERROR_MESSAGE);
				}
			} else {
				JOptionPane.showMessageDialog(
						this.component,
						MainFrame.getMessage(MessageKey.PASSWORD_IMCOMPLETE_DATA,
								new String[0]),
						MainFrame.getMessage(MessageKey.GENERAL_MESSAGE_TRY_AGAIN,
								new String[0]), JOptionPane.ERROR_MESSAGE);
			}
			if (!ClientDaoHolder.isAttendedMode()) {
				MainFrame.resumeKioskMode();
			}
			MainFrame.getCardField(this.frame).requestFocus();
		} else if (!ClientDaoHolder.isAttendedMode()) {
			MainFrame.resumeKioskMode();
		}
	}
}
