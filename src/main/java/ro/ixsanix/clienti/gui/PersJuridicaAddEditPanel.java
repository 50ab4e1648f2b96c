package ro.ixsanix.clienti.gui;

import java.awt.BorderLayout;
import java.sql.SQLException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.utils.address.AddressEditPanelHeader;
import ro.ixsanix.utils.address.AddressFieldType;
import ro.ixsanix.utils.address.StructuredAddress;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;
import unnamed.AddressEditPanel;
import unnamed.Agent;
import unnamed.AppContext;
import unnamed.AppUtils;
import unnamed.ClientManager;
import unnamed.CompanyInfoPanel;
import unnamed.CompanyLookupListener;
import unnamed.DialogUtils;
import unnamed.FinancialPanel;
import unnamed.StringUtils;
import unnamed.UiStrings;
import unnamed.VatFieldsFiller;
import unnamed.VatFlagsPanel;

/**
 * Edit form for ClientPersJuridica that stacks company, VAT-flag, address and financial
 * sub-panels, filled by loadItem and read back by save. loadItem rebuilds the address editor every
 * time from a StructuredAddress parsed out of the stored address1 text, using a header from
 * /address_company.json. save checks name and CUI, copies every field into client, saves it,
 * writes the two group flags, and resets to a blank form. It then notifies AppContext under 41,
 * the same number under which this panel registers its LoadCompanyListener.
 */
public class PersJuridicaAddEditPanel extends JPanel {

	private CompanyInfoPanel companyFields = new CompanyInfoPanel();
	private VatFlagsPanel vatFields = new VatFlagsPanel("Platitor TVA", "Aplica TVA la incasare");
	private VatFieldsFiller vatFiller = new VatFieldsFiller(this);
	private AddressEditPanel fieldsFiller;
	private FinancialPanel financial = new FinancialPanel();
	private JPanel form = new JPanel();
	public ClientPersJuridica client;
	private StructuredAddress address;
	/**
	 * The first element of each pair is the same label given to the VatFlagsPanel constructor and
	 * is passed to setFlag and getFlag. The second is the ClientManager group key. loadItem and
	 * save both walk these pairs, so they stay in step.
	 */
	private static final String[][] VAT_GROUPS = { { "Platitor TVA", "pers_juridice_groups_platitor_tva" }, { "Aplica TVA la incasare", "pers_juridice_groups_tvaincasare" } };

	public PersJuridicaAddEditPanel() {
		super(new BorderLayout());
		form.setLayout(new BoxLayout(form, BoxLayout.Y_AXIS));
		add(form, BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		JButton lookup = new JButton("Preluare date");
		lookup.addActionListener(new CompanyLookupListener(this, this));
		buttons.add(lookup);
		JButton save = new JButton("Salveaza");
		save.addActionListener(e -> save());
		buttons.add(save);
		add(buttons, BorderLayout.SOUTH);
		// Builds the initial form around a blank client.
		loadItem(null);
		AppContext.getInstance().addListener(new unnamed.LoadCompanyListener(this), 41);
	}

	public void loadItem(Object item) {
		// Null or any other type yields a new blank client.
		client = item instanceof ClientPersJuridica ? (ClientPersJuridica) item : new ClientPersJuridica();
		companyFields.setNumeField(client.getCompanyName());
		companyFields.setCuiField(client.getCui());
		companyFields.setJField(client.getJ());
		companyFields.setBancaField(client.getBank());
		companyFields.setIbanField(client.getBankIban());
		companyFields.setTelMobilField(client.getTelefonMobil());
		companyFields.setEmailField(client.getEmail());
		companyFields.setAlias(client.getAlias());
		companyFields.setPunctLucruField(client.getPunctDeLucru());
		companyFields.setTelFixField(client.getTelefonFix());
		companyFields.setFaxField(client.getFax());
		companyFields.setWebField(client.getPaginaWeb());
		companyFields.setPersContactField(client.getPersoanaContact());
		for (String[] group : VAT_GROUPS) {
			// Flags are looked up by the client id, so a blank client is queried with its default
			// id.
			vatFields.setFlag(group[0], ClientManager.getInstance().hasGroupFlag(client.getId(), group[1]));
		}
		// Resetting to index 0 first matters because JComboBox.setSelectedItem leaves the
		// selection unchanged when the value is not in a non-editable list. An agent that does not
		// match falls back to the first entry; matching depends on Agent equality with the combo
		// items.
		financial.agenti.setSelectedIndex(0);
		financial.agenti.setSelectedItem(new Agent(client.getIdAgent(), null, null, null, 0, null, null, true, null));
		financial.nrZileScadenta.setText(String.valueOf(client.getNrZileScadenta()));
		financial.credit.setText(String.valueOf(client.getCredit()));
		financial.observatii.setText(client.getObservatii());
		financial.garantie.setText(String.valueOf(client.getGarantie()));
		address = new StructuredAddress();
		address.setField(AddressFieldType.CITY, client.getCity());
		// Expects address1 laid out as "street houseNo, city, county". For example, "Str Lunga 12,
		// Brasov, Brasov" with city Brasov gives street "Str Lunga", house "12" and county
		// "Brasov". Without a match, only the city is set.
		java.util.regex.Matcher stored = java.util.regex.Pattern.compile("(.*) ([^, ]*), " + java.util.regex.Pattern.quote(String.valueOf(client.getCity())) + ", ([^,]*)").matcher(client.getAddress1());
		if (stored.matches()) {
			address.setField(AddressFieldType.STREET_NAME, stored.group(1));
			address.setField(AddressFieldType.HOUSE_NO, stored.group(2));
			address.setField(AddressFieldType.COUNTY, stored.group(3));
		}
		// The template writes the same layout the pattern above parses, so a saved address reads
		// back into the same fields.
		fieldsFiller = new AddressEditPanel(address, "#{STREETNAME} #{HOUSENO}, #{CITY}, #{COUNTY}",
				(AddressEditPanelHeader) AppUtils.fromJson(new String(readHeader()), AddressEditPanelHeader.class));
		// The address editor is a new component on every load, so the stack is rebuilt in fixed
		// order and revalidated to relayout.
		form.removeAll();
		form.add(companyFields);
		form.add(vatFields);
		form.add(fieldsFiller);
		form.add(financial);
		revalidate();
	}

	private static byte[] readHeader() {
		try {
			// Read again on every loadItem; an IOException is rethrown unchecked.
			return PersJuridicaAddEditPanel.class.getResourceAsStream("/address_company.json").readAllBytes();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void save() {
		// Both name and CUI must pass the check before anything is copied.
		if (!Validators.correctString(companyFields.numeField.getText()) || !Validators.correctString(companyFields.cuiField.getText())) {
			DialogUtils.showError(this, "Completati numele si CUI", UiStrings.nuPotContinua);
			return;
		}
		client.setCompanyName(companyFields.numeField.getText());
		client.setCui(companyFields.cuiField.getText());
		client.setJ(companyFields.jField.getText());
		client.setBank(companyFields.bancaField.getText());
		client.setBankIban(companyFields.ibanField.getText());
		client.setTelefonMobil(companyFields.telMobilField.getText());
		client.setEmail(companyFields.emailField.getText());
		client.setCity(address.getField(AddressFieldType.CITY));
		// address1 is replaced by the full readable address only when a street name is filled in;
		// otherwise the previous text stays.
		client.setAddress1(Validators.correctString(address.getField(AddressFieldType.STREET_NAME)) ? address.getField(AddressFieldType.HUMAN_READABLE_FULL_ADDRESS) : client.getAddress1());
		client.setIdAgent(financial.getSelectedAgentId());
		client.setAlias(companyFields.alias.getText());
		client.setPunctDeLucru(companyFields.punctLucruField.getText());
		client.setTelefonFix(companyFields.telFixField.getText());
		client.setFax(companyFields.faxField.getText());
		client.setPaginaWeb(companyFields.webField.getText());
		client.setPersoanaContact(companyFields.persContactField.getText());
		// The int cast truncates the parsed value, so 30.7 becomes 30.
		client.setNrZileScadenta((int) StringUtils.parseDouble(financial.nrZileScadenta.getText()));
		client.setCredit(StringUtils.parseDouble(financial.credit.getText()));
		client.setObservatii(financial.observatii.getText());
		client.setGarantie(StringUtils.parseDouble(financial.garantie.getText()));
		try {
			AppContext.getInstance().saveClient(client);
			// Flags are written after saveClient so that they use the id the save left on the
			// client.
			for (String[] group : VAT_GROUPS) {
				ClientManager.getInstance().setGroupFlag(client.getId(), group[1], vatFields.getFlag(group[0]));
			}
			// Clears the form to a blank client before notifying listeners under 41.
			loadItem(null);
			AppContext.getInstance().notifyListeners(41);
		} catch (SQLException e) {
			Logger.logException(this, e);
			DialogUtils.showError(this, e.getMessage(), UiStrings.operatieEsuata);
		}
	}

	/**
	 * Static accessors expose the private sub-panels to helper classes.
	 */
	public static CompanyInfoPanel getCompanyFields(PersJuridicaAddEditPanel panel) {
		return panel.companyFields;
	}

	public static VatFlagsPanel getVatFields(PersJuridicaAddEditPanel panel) {
		return panel.vatFields;
	}

	public static VatFieldsFiller getVatFiller(PersJuridicaAddEditPanel panel) {
		return panel.vatFiller;
	}

	public static AddressEditPanel getFieldsFiller(PersJuridicaAddEditPanel panel) {
		return panel.fieldsFiller;
	}

	/**
	 * Reloads the form only when the edited client is already saved and its id appears in the
	 * list; a blank client is never replaced. Every element must be a ClientPersJuridica for the
	 * cast.
	 */
	public void applyCompanies(java.util.Vector companies) {
		for (Object c : companies) {
			if (client.getId() > 0 && ((ClientPersJuridica) c).getId() == client.getId()) {
				loadItem(c);
			}
		}
	}
	/**
	 * Loads the row's client, and brings this panel's tab forward only when its direct parent is a
	 * JTabbedPane.
	 */
	public void edit(unnamed.ClientRow row) {
		loadItem(row.client);
		if (getParent() instanceof javax.swing.JTabbedPane) {
			((javax.swing.JTabbedPane) getParent()).setSelectedComponent(this);
		}
	}
}
