/*
 * Action listener that sends every action event to UsersPanel.deleteUser for the panel it was
 * built with, ignoring the event itself.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.users.gui.UsersPanel;

public final class DeleteUserAction implements ActionListener {
	private UsersPanel panel;

	public DeleteUserAction(UsersPanel usersPanel) {
		panel = usersPanel;
	}

	public final void actionPerformed(ActionEvent event) {
		UsersPanel.deleteUser(panel);
	}
}
