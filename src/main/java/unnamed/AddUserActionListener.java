/*
 * Adds the item chosen in a combo box to a users panel's item list, then hands the whole list back
 * to the panel's table model so the table shows the new row.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import ro.ixsanix.utils.users.gui.UsersPanel;

public final class AddUserActionListener implements ActionListener {
	private JComboBox comboBox;

	private UsersPanel usersPanel;

	public AddUserActionListener(UsersPanel usersPanel, JComboBox comboBox) {
		this.usersPanel = usersPanel;
		this.comboBox = comboBox;
	}

	public final void actionPerformed(ActionEvent event) {
		IdLabel idLabel = (IdLabel) comboBox.getSelectedItem();
		// The contains check relies on IdLabel equality, so picking an item already in the list
		// and pressing again adds nothing.
		if (!UsersPanel.getItems(usersPanel).contains(idLabel)) {
			UsersPanel.getItems(usersPanel).add(idLabel);
			UsersPanel.getItemsTableModel(usersPanel).setRows(UsersPanel.getItems(usersPanel));
		}
	}
}
