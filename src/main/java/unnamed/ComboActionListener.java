/*
 * Action listener for an address combo box: each action event calls
 * AddressEditPanel.applyComboSelection with the panel, combo and field given to the constructor,
 * and the event itself is ignored.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import ro.ixsanix.utils.address.AddressEditPanelField;

final class ComboActionListener implements ActionListener {

	private AddressEditPanel panel;
	private JComboBox combo;
	private AddressEditPanelField field;

	ComboActionListener(AddressEditPanel panel, JComboBox combo, AddressEditPanelField field) {
		this.panel = panel;
		this.combo = combo;
		this.field = field;
	}

	public void actionPerformed(ActionEvent e) {
		AddressEditPanel.applyComboSelection(panel, combo, field);
	}
}
