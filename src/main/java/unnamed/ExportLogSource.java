/*
 * Opens Swing dialogs over a client's addresses. One method loads the stored addresses as tracked
 * entries. Another shows a read-only address panel and saves it through ClientManager when
 * confirmed. A shared editor shows a name field beside an address panel built from a JSON header
 * resource, and reports whether OK was pressed.
 */
package unnamed;

import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.address.AddressEditPanelHeader;
import ro.ixsanix.utils.address.StructuredAddress;

public final class ExportLogSource {

	public static Vector<TrackedAddressEntry> loadAddresses(Client client) {
		Vector<TrackedAddressEntry> addresses = new Vector<>();
		for (Map.Entry<String, StructuredAddress> e : ClientManager.getInstance().getAddresses(client.getId()).entrySet()) {
			// The map key becomes the entry's second argument, next to the address.
			addresses.add(new TrackedAddressEntry(e.getValue(), e.getKey()));
		}
		// release is called once the addresses are read, before the entries are returned.
		TransactionManager.getInstance().release();
		return addresses;
	}

	public static void log(Client client) {
		ro.ixsanix.utils.address.AddressesPanelMultiLineReadOnly panel = new ro.ixsanix.utils.address.AddressesPanelMultiLineReadOnly();
		panel.doStuff();
		panel.loadForClient(client);
		// Saves only on OK. A SQL failure is logged and shown in an error dialog.
		if (JOptionPane.showConfirmDialog(AccesLogMessages.frame, panel, client.toString(), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
			try {
				ClientManager.getInstance().saveAddresses(client.getId(), panel);
			} catch (java.sql.SQLException e) {
				ro.prinezo.utils.noarch.Logger.logException(ExportLogSource.class, e);
				DialogUtils.showError(AccesLogMessages.frame, e.getMessage(), UiStrings.operatieEsuata);
			}
		}
	}

	public static AddressEntry getSelected() {
		JTextField name = new JTextField();
		StructuredAddress address = new StructuredAddress();
		// Cancel returns null. OK wraps the same address object the editor was given, together
		// with the typed name.
		return edit(name, address) ? new AddressEntry(address, name.getText()) : null;
	}

	public static boolean matches(String name, StructuredAddress address) {
		JTextField field = new JTextField(name);
		// The name is shown but not editable. The result reports only whether OK was pressed.
		field.setEditable(false);
		return edit(field, address);
	}

	private static boolean edit(JTextField name, StructuredAddress address) {
		AddressEditPanelHeader header;
		try {
			// The header is read from the classpath resource on every call. An IOException becomes
			// an IllegalStateException.
			header = (AddressEditPanelHeader) AppUtils.fromJson(new String(ExportLogSource.class.getResourceAsStream("/address_company.json").readAllBytes()), AddressEditPanelHeader.class);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		AddressEditPanel panel = new AddressEditPanel(address, "#{STREETNAME} #{HOUSENO}, #{CITY}, #{COUNTY}", header);
		return JOptionPane.showConfirmDialog(AccesLogMessages.frame, new Object[] { "Nume", name, panel }, "Adresa", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
	}
}
