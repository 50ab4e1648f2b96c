/*
 * Action listener that calls UsersPanel.reloadUser on the panel passed to its constructor for
 * every action event, ignoring the event itself.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.users.gui.UsersPanel;

public final class ReloadUserAction implements ActionListener {
	private UsersPanel panel;

	public ReloadUserAction(UsersPanel usersPanel) {
		panel = usersPanel;
	}

	public final void actionPerformed(ActionEvent event) {
		UsersPanel.reloadUser(panel);
	}
}
