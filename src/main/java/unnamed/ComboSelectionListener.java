/*
 * When it fires, reads the ItemEntry selected in the first combo box and the Option selected in
 * the second, and passes both to UsersPanel.applySelection for the panel given at construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import ro.ixsanix.utils.users.gui.UsersPanel;

public final class ComboSelectionListener implements ActionListener {
	private JComboBox comboBox;

	private JComboBox comboBox1;

	private UsersPanel usersPanel;

	public ComboSelectionListener(UsersPanel usersPanel, JComboBox comboBox, JComboBox comboBox1) {
		this.usersPanel = usersPanel;
		this.comboBox = comboBox;
		this.comboBox1 = comboBox1;
	}

	public final void actionPerformed(ActionEvent event) {
		// The casts assume each combo holds only items of its type; any other selected item throws
		// ClassCastException.
		ItemEntry key = (ItemEntry) comboBox.getSelectedItem();
		Option option = (Option) comboBox1.getSelectedItem();
		UsersPanel.applySelection(usersPanel, key, option);
	}
}
