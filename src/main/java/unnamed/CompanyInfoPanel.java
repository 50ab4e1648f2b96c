/*
 * Builds the company details form: thirteen labelled text fields in a two-column grid, label on
 * the left and field on the right, one row each, inside a titled border. The fields are public and
 * each has a setter, so callers fill and read them directly. As an address-fields listener it also
 * takes a map of looked-up data and copies the registration, VAT and name values into their
 * fields, leaving every other field as it was.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import ro.ixsanix.utils.address.AddressFieldType;
import ro.prinezo.utils.noarch.Validators;

public final class CompanyInfoPanel extends JPanel  implements AddressFieldsListener {
	
	public JTextField numeField;
	public JTextField cuiField;
	public JTextField jField;
	public JTextField bancaField;
	public JTextField ibanField;
	public JTextField punctLucruField;
	public JTextField telFixField;
	public JTextField faxField;
	public JTextField telMobilField;
	public JTextField emailField;
	public JTextField webField;
	public JTextField persContactField;
	public JTextField alias;
	
	public CompanyInfoPanel() {
		super();
		setLayout(new GridBagLayout());
		// One constraints object is reused for every cell; each block below resets gridx and
		// weightx and bumps gridy, so a block that skipped a reset would inherit the previous
		// cell's values.
		GridBagConstraints cgc = new GridBagConstraints();
		cgc.anchor = GridBagConstraints.CENTER;
		cgc.fill = GridBagConstraints.HORIZONTAL;
		cgc.weightx = 1.0;
		// A weighty of 1.0 on every row spreads extra height evenly between the rows instead of
		// pooling it below the last one.
		cgc.weighty = 1.0;
		cgc.gridheight = 1;
		cgc.gridwidth = 1;
		// Two pixels above and below each cell separate the rows; there is no horizontal gap
		// between label and field.
		cgc.insets = new Insets(2, 0, 2, 0);
		
		// The grid starts at row 0 with the CUI field, and each block increments gridy, so the
		// order of the blocks is the on-screen order.
		cgc.gridy = 0;
		cgc.gridx = 0;
		// Labels get weight 0 and fields weight 1, so all extra width goes to the text fields
		// while labels keep their preferred width.
		cgc.weightx = 0.0;
		add(new JLabel("CUI (*) Apoi click \"Preluare date\""), cgc);
		cgc.gridx = 1;
		cgc.weightx = 1.0;
		cuiField = new JTextField("");
		add(cuiField, cgc);
		
		cgc.gridy++;
		cgc.gridx = 0;
		cgc.weightx = 0.0;
		add(new JLabel("Nume (*)"), cgc);
		cgc.gridx = 1;
		cgc.weightx = 1.0;
		numeField = new JTextField("");
		add(numeField, cgc);

		cgc.gridy++;
		cgc.gridx = 0;
		cgc.weightx = 0.0;
		add(new JLabel("Alias"), cgc);
		cgc.gridx = 1;
		cgc.weightx = 1.0;
		alias = new JTextField("");
		add(alias, cgc);
		
		cgc.gridy++;
		cgc.gridx = 0;
		cgc.weightx = 0.0;
		add(new JLabel("J"), cgc);
		cgc.gridx = 1;
		cgc.weightx = 1.0;
		jField = new JTextField("");
		add(jField, cgc);
		
		cgc.gridy++;
		cgc.gridx = 0;
		cgc.weightx = 0.0;
		add(new JLabel("Banca"), cgc);
		cgc.gridx = 1;
		cgc.weightx = 1.0;
		bancaField = new JTextField("");
		add(bancaField, cgc);
		
		cgc.gridy++;
		cgc.gridx = 0;
		cgc.weightx = 0.0;
		add(new JLabel("Iban"), cgc);
		cgc.gridx = 1;
		cgc.weightx = 1.0;
		ibanField = new JTextField("");
		add(ibanField, cgc);
		
		cgc.gridy++;
		cgc.gridx = 0;
		cgc.weightx = 0.0;
		add(new JLabel("Punct lucru"), cgc);
		cgc.gridx = 1;
		cgc.weightx = 1.0;
		punctLucruField = new JTextField("");
		add(punctLucruField, cgc);
		
		cgc.gridy++;
		cgc.gridx = 0;
		cgc.weightx = 0.0;
		add(new JLabel("Telefon fix"), cgc);
		cgc.gridx = 1;
		cgc.weightx = 1.0;
		telFixField = new JTextField("");
		add(telFixField, cgc);
		
		cgc.gridy++;
		cgc.gridx = 0;
		cgc.weightx = 0.0;
		add(new JLabel("Fax"), cgc);
		cgc.gridx = 1;
		cgc.weightx = 1.0;
		faxField = new JTextField("");
		add(faxField, cgc);
		
		cgc.gridy++;
		cgc.gridx = 0;
		cgc.weightx = 0.0;
		add(new JLabel("Telefon mobil"), cgc);
		cgc.gridx = 1;
		cgc.weightx = 1.0;
		telMobilField = new JTextField("");
		add(telMobilField, cgc);
		
		cgc.gridy++;
		cgc.gridx = 0;
		cgc.weightx = 0.0;
		add(new JLabel("Email"), cgc);
		cgc.gridx = 1;
		cgc.weightx = 1.0;
		emailField = new JTextField("");
		add(emailField, cgc);
		
		cgc.gridy++;
		cgc.gridx = 0;
		cgc.weightx = 0.0;
		add(new JLabel("Pagina web"), cgc);
		cgc.gridx = 1;
		cgc.weightx = 1.0;
		webField = new JTextField("");
		add(webField, cgc);
		
		cgc.gridy++;
		cgc.gridx = 0;
		cgc.weightx = 0.0;
		add(new JLabel("Persoana contact"), cgc);
		cgc.gridx = 1;
		cgc.weightx = 1.0;
		persContactField = new JTextField("");
		add(persContactField, cgc);
	
		setBorder(new TitledBorder("Societatea"));
	}
	
	/**
	 * Each setter replaces a field's whole text; applyAddressFields fills fields through these.
	 */
	public final void setNumeField(String val) {
		numeField.setText(val);
	}
	
	public final void setAlias(String val) {
		alias.setText(val);
	}
	
	public final void setCuiField(String val) {
		cuiField.setText(val);
	}
	
	public final void setJField(String val) {
		jField.setText(val);
	}
	
	public final void setBancaField(String val) {
		bancaField.setText(val);
	}
	
	public final void setIbanField(String val) {
		ibanField.setText(val);
	}
	
	public final void setPunctLucruField(String val) {
		punctLucruField.setText(val);
	}

	public final void setTelFixField(String val) {
		telFixField.setText(val);
	}
	
	public final void setFaxField(String val) {
		faxField.setText(val);
	}
	
	public final void setTelMobilField(String val) {
		telMobilField.setText(val);
	}
	
	public final void setEmailField(String val) {
		emailField.setText(val);
	}
	
	public final void setWebField(String val) {
		webField.setText(val);
	}
	
	public final void setPersContactField(String val) {
		persContactField.setText(val);
	}

	@Override
	public final void applyAddressFields(Map<AddressFieldType, String> fields) {
		// Only the three known keys are handled; any other field type falls through the switch. A
		// value that Validators.correctString rejects leaves the field's current text unchanged.
		for (AddressFieldType ft : fields.keySet()) {
			String val = fields.get(ft);
			switch(ft) {
			case COMPANY_REG_COM_ID:
				if (Validators.correctString(val)) {
					setJField(val);
				}
				break;
			case COMPANY_VATID:
				if (Validators.correctString(val)) {
					setCuiField(val);
				}
				break;
			case COMPANY_NAME:
				if (Validators.correctString(val)) {
					// Double quotes are stripped from the name, e.g. a "b" c becomes a b c.
					setNumeField(val.replace("\"", ""));
				}
				break;
			}
		}
	}
}
