package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import ro.ixsanix.utils.address.AddressEditPanelField;
import ro.ixsanix.utils.address.StructuredAddress;

final class FieldKeyListener extends KeyAdapter {

	private AddressEditPanel panel;
	private JTextField textField;
	private StructuredAddress address;
	private AddressEditPanelField field;

	FieldKeyListener(AddressEditPanel panel, JTextField textField, StructuredAddress address, AddressEditPanelField field) {
		this.panel = panel;
		this.textField = textField;
		this.address = address;
		this.field = field;
	}

	/**
	 * Runs after every key release, including keys that leave the text unchanged. The field is
	 * stored first so that the panel refresh sees the new value.
	 */
	@Override
	public void keyReleased(KeyEvent e) {
		address.setField(field.getField(), textField.getText());
		AddressEditPanel.updateAddress(panel, address);
	}
}
