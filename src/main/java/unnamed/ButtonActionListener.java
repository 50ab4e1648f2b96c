/*
 * Button listener for an address panel: it runs the button's action on the shared
 * StructuredAddress, then refreshes the panel from that address.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.address.ActionButtonInterface;
import ro.ixsanix.utils.address.AddressEditPanelField;
import ro.ixsanix.utils.address.StructuredAddress;

final class ButtonActionListener implements ActionListener {

	private AddressEditPanel panel;
	private ActionButtonInterface button;
	private StructuredAddress address;

	ButtonActionListener(AddressEditPanel panel, ActionButtonInterface button, StructuredAddress address, AddressEditPanelField field) {
		this.panel = panel;
		this.button = button;
		this.address = address;
	}

	public void actionPerformed(ActionEvent e) {
		button.execute(address);
		// The refresh runs after execute so the panel shows whatever the action changed in the
		// address.
		AddressEditPanel.updateAddress(panel, address);
	}
}
