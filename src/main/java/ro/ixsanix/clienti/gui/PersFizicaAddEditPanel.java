package ro.ixsanix.clienti.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.prinezo.android.foodtablet.Enums;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;
import ro.ixsanix.utils.address.AddressesPanelMultiLineReadOnly;
import unnamed.AppContext;
import unnamed.ClientManager;
import unnamed.DialogUtils;
import unnamed.Refreshable;
import unnamed.Task;
import unnamed.UiStrings;

/**
 * Edit form for a ClientPersFizica with six text fields and a read-only addresses panel. loadItem
 * fills the form from a row, and save writes it back. Saving checks the name, stores the client
 * and then its addresses, records the new id and name, and finally calls list.refresh() and
 * afterSave.execute(). Both hooks must therefore be set by the owning panel, directly or through
 * setOnSave, before the first save.
 */
public class PersFizicaAddEditPanel extends JPanel {

	public ClientPersFizica client;
	public JTextField nume = new JTextField(), prenume = new JTextField(), telefon = new JTextField(), email = new JTextField(), oras = new JTextField(), adresa = new JTextField();
	public AddressesPanelMultiLineReadOnly addresses = new AddressesPanelMultiLineReadOnly();
	/**
	 * Updated only after a successful save, for callers to read once afterSave runs.
	 */
	public int newClientId;
	public String newClientName;
	/**
	 * Package-private so panels in this package can assign them directly; if either is null when
	 * save succeeds, it throws NullPointerException.
	 */
	Task afterSave;
	Refreshable list;

	public PersFizicaAddEditPanel() {
		super(new BorderLayout());
		JPanel form = new JPanel(new GridLayout(0, 2));
		String[] labels = { "Nume", "Prenume", "Telefon", "Email", "Oras", "Adresa" };
		JTextField[] fields = { nume, prenume, telefon, email, oras, adresa };
		for (int i = 0; i < fields.length; i++) {
			form.add(new JLabel(labels[i]));
			form.add(fields[i]);
		}
		add(form, BorderLayout.NORTH);
		addresses.doStuff();
		add(addresses, BorderLayout.CENTER);
		JButton save = new JButton("Salveaza");
		save.addActionListener(e -> save());
		add(save, BorderLayout.SOUTH);
		// Starts the form with a new, empty client.
		loadItem(null);
	}

	public void setOnSave(Task afterSave, Refreshable list) {
		this.afterSave = afterSave;
		this.list = list;
	}

	public void loadItem(Object item) {
		// Report rows of type Enums are unwrapped to their client field. Anything that is not a
		// ClientPersFizica after that, including null, yields a blank client.
		if (item instanceof Enums) {
			item = ((Enums) item).client;
		}
		client = item instanceof ClientPersFizica ? (ClientPersFizica) item : new ClientPersFizica();
		nume.setText(client.getLastname());
		prenume.setText(client.getFirstname());
		telefon.setText(client.getTelefonMobil());
		email.setText(client.getEmail());
		oras.setText(client.getCity());
		adresa.setText(client.getAddress1());
		// Only a saved client (id above zero) loads its addresses; a new one passes null.
		addresses.loadForClient(client.getId() > 0 ? client : null);
	}

	public void save() {
		// Nothing is copied or saved unless the name passes Validators.correctString.
		if (!Validators.correctString(nume.getText())) {
			DialogUtils.showError(this, "Completati numele", UiStrings.nuPotContinua);
			return;
		}
		client.setLastname(nume.getText());
		client.setFirstname(prenume.getText());
		client.setTelefonMobil(telefon.getText());
		client.setEmail(email.getText());
		client.setCity(oras.getText());
		client.setAddress1(adresa.getText());
		try {
			AppContext.getInstance().saveClient(client);
			// Addresses are saved under the id read after saveClient returns, so the order of
			// these two calls matters.
			ClientManager.getInstance().saveAddresses(client.getId(), addresses);
			addresses.loadForClient(client);
		} catch (SQLException e) {
			Logger.logException(this, e);
			DialogUtils.showError(this, e.getMessage(), UiStrings.operatieEsuata);
			// On failure it returns before updating newClientId or calling the hooks.
			return;
		}
		newClientId = client.getId();
		newClientName = client.toString();
		list.refresh();
		afterSave.execute();
	}
}
