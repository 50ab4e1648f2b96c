/*
 * Runnable counterpart of ComboActionListener: running it calls
 * AddressEditPanel.applyComboSelection with the panel, combo and field captured at construction.
 */
package unnamed;

import javax.swing.JComboBox;

import ro.ixsanix.utils.address.AddressEditPanelField;

final class ComboUpdateListener implements Runnable {

	private AddressEditPanel panel;
	private JComboBox combo;
	private AddressEditPanelField field;

	ComboUpdateListener(AddressEditPanel panel, JComboBox combo, AddressEditPanelField field) {
		this.panel = panel;
		this.combo = combo;
		this.field = field;
	}

	public void run() {
		AddressEditPanel.applyComboSelection(panel, combo, field);
	}
}
