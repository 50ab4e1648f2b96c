/*
 * A client lookup form with a phone field, a filterable client combo, the chosen client's
 * addresses and employees, and a button showing the last-update date. Typing Enter in the phone
 * field, or passing a valid phone to the constructor, runs searchClientByPhone. That search shows
 * a single match, lists several matches in the combo with its popup opened, or moves focus to the
 * new-client button. showClient fills the address and employee combos for one client. The button
 * listeners write their outcome into the public fields selected, selectedClient, mustAdd and
 * mustEdit and dispose the dialog field, which the owner must set after construction.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Validators;

public final class ClientPanel extends JPanel {

    /**
     * Holds the employees of a legal-person client; it is emptied for any other client.
     */
    JComboBox angajati;
    ProductCombo clienti;
    ProductsComboModel clientsComboModel;
    private AppContext logic = AppContext.getInstance();
    public Client selectedClient;
    /**
     * Id of the chosen client or employee. It is -1 until a button listener sets it, and the
     * new-client listener puts it back to -1.
     */
    public int selected = -1;
    /**
     * Set to true by the new-client and edit listeners; nothing here clears them again.
     */
    public boolean mustAdd = false, mustEdit = false;

    public JTextField telefon;

    private AddressComboBox<TrackedAddressEntry> adresa;
    /**
     * Set by the owning dialog after construction; the listeners dispose it to finish the choice.
     */
    JDialog dialog;

    private JButton modifica, reloadClients, newClient, ok;

    public ClientPanel(String phone) {

        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(2, 2, 2, 2);
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridheight = 1;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.CENTER;

        newClient = new JButton("Client nou");
        ok = new JButton("OK");

        c.gridx = 0;
        c.gridy = 0;
        add(new JLabel("Telefon"), c);
        c.gridwidth = 3;
        c.gridx++;
        telefon = new JTextField(10);
        telefon.addKeyListener(new PhoneKeyListener(this));
        add(telefon, c);
        telefon.setText(phone);

        c.gridwidth = 1;
        c.gridy++;
        c.gridx = 0;
        add(new JLabel(UiStrings.client), c);
        c.gridx++;
        c.gridwidth = 3;

        clientsComboModel = new ProductsComboModel(AppContext.getInstance().getClients());
        clienti = new ProductCombo(clientsComboModel, true);
        // The prototype value fixes the combo's width from this 33-character string instead of
        // measuring every client item.
        clienti.setPrototypeDisplayValue("111111111111111111111111111111111");

        add(clienti, c);
        clientsComboModel.setItems(AppContext.getInstance().getClients());

        c.gridwidth = 1;
        c.gridy++;
        c.gridx = 0;
        add(new JLabel("Adresa"), c);
        c.gridx++;
        c.gridwidth = 3;

        // The address combo starts empty; showClient fills it, and picks in it reach
        // AddressSelectionListener.
        adresa = new AddressComboBox<TrackedAddressEntry>(new Vector<TrackedAddressEntry>(),
                new AddressSelectionListener(this));
        add(adresa, c);

        c.gridwidth = 1;
        c.gridy++;
        c.gridx = 0;
        add(new JLabel(UiStrings.angajat), c);
        c.gridx++;
        c.gridwidth = 3;
        angajati = new JComboBox();
        add(angajati, c);

        c.gridwidth = 1;
        c.gridy++;
        c.gridx = 0;
        add(new JLabel("Actualizat"), c);
        c.gridx++;
        c.gridwidth = 3;
        // The text is filled by showClient with the client's last-update date; it stays empty
        // until a client is shown.
        modifica = new JButton("");
        add(modifica, c);
        modifica.addActionListener(new EditButtonListener(this));

        // Any change in the client combo goes through ClientSelectionListener, which calls
        // showClient for a real Client.
        clienti.addActionListener(new ClientSelectionListener(this));

        c.gridwidth = 1;
        c.gridy++;

        c.gridx = 1;
        add(ok, c);
        ok.addActionListener(new ClientPanelOkListener(this));
        c.gridx++;
        add(newClient, c);
        newClient.addActionListener(new NewClientListener(this));
        c.gridx++;
        reloadClients = new JButton(UiStrings.reincarcaClienti);
        reloadClients.addActionListener(new ReloadClientsListener(this));
        add(reloadClients, c);

        telefon.requestFocus();

        // When Validators.correctString accepts the phone passed in, the search runs at once, so
        // the dialog can open with a client already shown.
        if (Validators.correctString(phone)) {
            searchClientByPhone();
        }
    }

    /**
     * Returns null when nothing is selected, for example for a client with no addresses.
     */
    public final AddressEntry getSelectedAddress() {
        AddressEntry selectedItem = (AddressEntry) adresa.combo
                .getSelectedItem();
        if (selectedItem != null) {
            return selectedItem;
        }
        System.out.println("selected item is null");
        return null;
    }

    final void searchClientByPhone() {
        String param = telefon.getText();
        Vector<Client> foundClients = AppContext.getInstance()
                .findClientsByPhone(param);
        // A single match is shown directly, focus moves to OK and the combo selects that client.
        if (foundClients.size() == 1) {
            Client foundClient = foundClients.get(0);
            // If the only entry is null, the typed text is tried as a client id. Integer.parseInt
            // throws NumberFormatException for text that is not a whole number.
            if ((foundClient == null) && Validators.correctString(param)) {
                int clientId = Integer.parseInt(param);
                foundClient = AppContext.getInstance().findClientById(clientId);
            }
            showClient(foundClient);
            ok.requestFocus();
            clienti.setSelectedItem(foundClient);
        } else if (foundClients.size() > 1) {
            clienti.clear();
            clientsComboModel.setItems(foundClients);
            clienti.setSelectedItem(null);
            clientsComboModel.setFilter("");
            SwingUtilities.invokeLater(new DelayedPopupRunnable(this));
        } else {
            newClient.requestFocus();
        }
    }

    final void showClient(Client client) {
        // The addresses are cleared first, so a null client leaves the address combo empty.
        adresa.combo.removeAllItems();

        if (client != null) {
            // Only legal-person clients get employees loaded; any other client gets an empty
            // employee list.
            if (client instanceof ClientPersJuridica) {
                ClientPersJuridica juridica = (ClientPersJuridica) client;
                Vector emp = logic.getEmployeesForJuridica(juridica
                        .getIdPersJuridica());
                LoggerFactory$1.replaceItemsForCombo(angajati, emp, true);
            } else {
                LoggerFactory$1.replaceItemsForCombo(angajati,
                        new Vector<HttpClient>());
            }
            Vector<TrackedAddressEntry> addresses = ExportLogSource
                    .loadAddresses(client);
            for (TrackedAddressEntry a : addresses) {
                adresa.combo.addItem(a);
            }

            String newText;

            newText = Formatters.DATE_FORMAT.format(client.getLastUpdated());

            Date dateToCheck = new Date(client.getLastUpdated().getTime());

            // The limit is counted in days. It is read from the setting
            // clientDaysUpdateDateContact and defaults to 180.
            int nrOfMonthsForBeingOutdated = AppSettings.getInstance().getInt(
                    "clientDaysUpdateDateContact", 180);
            // Example: a client last updated 200 days ago plus 180 days gives a date 20 days in
            // the past, which is before now, so the text turns red. A client updated 100 days ago
            // gives a date 80 days ahead, so the text stays plain.
            if (DateUtils.addDays(dateToCheck, nrOfMonthsForBeingOutdated)
                    .before(new Date())) {
                // Wrapping the text in HTML lets the button render it in red.
                newText = "<html><font color=\"red\">" + newText
                        + "</font></html>";
            }

            modifica.setText(newText);

            // The first address is pre-selected, so getSelectedAddress returns a value whenever
            // the client has at least one address.
            if (adresa.combo.getItemCount() > 0) {
                adresa.combo.setSelectedIndex(0);
            }
        } else {
            LoggerFactory$1.replaceItemsForCombo(angajati, new Vector<Client>());
            modifica.setText("");
        }
    }

}
