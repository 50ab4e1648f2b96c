/*
 * Edits contract types, with a list of the types from ContractManager and a form for the selected
 * one. Picking a type copies its values into the form through setSelectedType. The save and delete
 * listeners receive this panel and read the form and the selection through the static getters. The
 * panel registers itself with ContractManager under code 801, and refresh replaces the list data
 * with the manager's current types.
 */
package ro.ixsanix.restaurant.modules.contracte;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import ro.ixsanix.nomenclatura.Product;
import unnamed.ContractManager;
import unnamed.ContractType;
import unnamed.ProductCatalog;
import unnamed.Refreshable;
import unnamed.TipContractDeleteListener;
import unnamed.TipContractSaveListener;
import unnamed.UiStrings;

public class TipContractePanel extends JPanel implements Refreshable {

	private JTextField nameField = new JTextField(20);
	private JTextField periodField = new JTextField(5);
	private JTextField renewField = new JTextField(5);
	private JTextField gracedField = new JTextField(5);
	private JTextField sessionsField = new JTextField(5);
	/**
	 * Filled once from ProductCatalog when the panel is built; refresh touches only the type list,
	 * so later catalog changes do not appear here.
	 */
	private JComboBox productCombo = new JComboBox(ProductCatalog.getInstance().getProducts());
	private JList types = new JList();
	/**
	 * The last type picked in the list; setSelectedType can also set it directly, including to
	 * null.
	 */
	private ContractType selectedType;

	public TipContractePanel() {
		super(new BorderLayout());
		types.addListSelectionListener(e -> {
			// Skips intermediate events while the selection is still changing, and also the null
			// value seen when the selection is cleared, for example after setListData replaces the
			// list.
			if (!e.getValueIsAdjusting() && types.getSelectedValue() != null) {
				setSelectedType((ContractType) types.getSelectedValue());
			}
		});
		add(new JScrollPane(types), BorderLayout.WEST);
		JPanel form = new JPanel(new GridLayout(0, 2, 2, 2));
		form.add(new JLabel(UiStrings.denumire));
		form.add(nameField);
		form.add(new JLabel("Perioada (zile)"));
		form.add(periodField);
		form.add(new JLabel("Renew"));
		form.add(renewField);
		form.add(new JLabel("Graced"));
		form.add(gracedField);
		form.add(new JLabel("Sedinte (-1 nelimitate)"));
		form.add(sessionsField);
		form.add(new JLabel(UiStrings.produs));
		form.add(productCombo);
		JButton save = new JButton("Salveaza");
		save.addActionListener(new TipContractSaveListener(this, this));
		form.add(save);
		JButton delete = new JButton(UiStrings.sterge);
		delete.addActionListener(new TipContractDeleteListener(this, this));
		form.add(delete);
		add(form, BorderLayout.CENTER);
		ContractManager.getInstance().addListener(this, 801);
		refresh();
	}

	public void refresh() {
		types.setListData(ContractManager.getInstance().getTypes());
	}

	public void clearForm() {
		nameField.setText("");
		periodField.setText("");
		renewField.setText("");
		gracedField.setText("");
		sessionsField.setText("");
	}

	public void setSelectedType(ContractType type) {
		selectedType = type;
		// A null type only clears selectedType; the form keeps whatever it showed.
		if (type != null) {
			nameField.setText(type.name);
			periodField.setText(String.valueOf(type.period));
			renewField.setText(String.valueOf(type.renew));
			gracedField.setText(String.valueOf(type.graced));
			sessionsField.setText(String.valueOf(type.sessions));
			// Selects the combo entry whose product id equals type.productId. The loop does not
			// stop at a match, so with duplicate ids the last one wins, and with no match the
			// previous selection stays.
			for (int i = 0; i < productCombo.getItemCount(); i++) {
				if (((Product) productCombo.getItemAt(i)).getId() == type.productId) {
					productCombo.setSelectedIndex(i);
				}
			}
		}
	}

	/**
	 * The static accessors below hand the selection and the raw form fields to the listeners;
	 * values come as text, so the caller does any parsing.
	 */
	public static ContractType getSelectedType(TipContractePanel panel) {
		return panel.selectedType;
	}

	public static JTextField getNameField(TipContractePanel panel) {
		return panel.nameField;
	}

	public static JTextField getPeriodField(TipContractePanel panel) {
		return panel.periodField;
	}

	public static JTextField getRenewField(TipContractePanel panel) {
		return panel.renewField;
	}

	public static JTextField getGracedField(TipContractePanel panel) {
		return panel.gracedField;
	}

	public static JTextField getSessionsField(TipContractePanel panel) {
		return panel.sessionsField;
	}

	public static JComboBox getProductCombo(TipContractePanel panel) {
		return panel.productCombo;
	}
}
