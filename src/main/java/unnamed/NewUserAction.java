/*
 * Clears the panel's current user to null, then calls reloadUser; that order makes the reload run
 * against the panel with no user set, which acts as starting a new user.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.users.gui.UsersPanel;

public final class NewUserAction implements ActionListener {
	private UsersPanel panel;

	public NewUserAction(UsersPanel usersPanel) {
		panel = usersPanel;
	}

	public final void actionPerformed(ActionEvent event) {
		UsersPanel.setCurrentUser(panel, null);
		UsersPanel.reloadUser(panel);
	}
}
