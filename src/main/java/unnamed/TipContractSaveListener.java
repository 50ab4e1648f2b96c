/*
 * Validates the contract type form and then inserts a new type or updates the selected one through
 * the shared ContractManager's prepared statements. Fields are checked in the order name, period,
 * renew, graced, sessions. The first bad field shows an error, is emptied and gets focus, and
 * nothing is saved. After a save attempt the form is reset with focus on the name field, and
 * listeners hear code 801 only when the commit is reached.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JPanel;

import ro.ixsanix.acces.contracte.ContracteDao;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.restaurant.modules.contracte.TipContractePanel;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

public final class TipContractSaveListener implements ActionListener {
	private JPanel panel;
	private TipContractePanel contractPanel;

	public TipContractSaveListener(TipContractePanel contractPanel, JPanel panel) {
		this.contractPanel = contractPanel;
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		String name;

		// Each nested check guards the next one, so the parseInt calls further down only run on
		// text that the matching correctInteger check accepted.
		if (Validators.correctString(name = TipContractePanel.getNameField(contractPanel).getText())) {
			String perioadaS;

			if (Validators.correctInteger(perioadaS = TipContractePanel.getPeriodField(contractPanel).getText())) {
				String renewS = TipContractePanel.getRenewField(contractPanel).getText();

				if (Validators.correctInteger(renewS)) {
					String gracedS;
					int renew;
					String sessions;

					if (Validators.correctInteger(gracedS = TipContractePanel.getGracedField(contractPanel).getText())) {
						int period;
						int graced;
						int sessionsi;

						if (Validators.correctInteger(sessions = TipContractePanel.getSessionsField(contractPanel).getText())) {
							int product;
							Product p;

							period = Integer.parseInt(perioadaS);
							sessionsi = Integer.parseInt(sessions);

							// With no product chosen, an error is shown and the method returns, so
							// the typed values stay in the form and nothing is written.
							if ((p = ((Product) TipContractePanel.getProductCombo(contractPanel).getSelectedItem())) == null) {
								DialogUtils.showError(panel, "Alegeti un produs",
										UiStrings.nuPotContinua);
								return;
							}

							product = p.getId();
							renew = Integer.parseInt(renewS);
							graced = Integer.parseInt(gracedS);

							// No selected type means a new record. The values bind to insert
							// parameters 1 to 6 in the order name, period, product, renew, graced,
							// sessions.
							if (TipContractePanel.getSelectedType(contractPanel) == null) {
								ContractManager manager = ContractManager.getInstance();
								try {
									ContracteDao dao = manager.getDao();
									dao.insertType.setString(1, name);
									dao.insertType.setInt(2, period);
									dao.insertType.setInt(3, product);
									dao.insertType.setInt(4, renew);
									dao.insertType.setInt(5, graced);
									dao.insertType.setInt(6, sessionsi);
									dao.insertType.execute();
									// The commit and the 801 notification happen only after
									// execute succeeds. A failure is logged and rolled back, and
									// the finally block releases the connection either way.
									manager.connection.commit();
									manager.notifyListeners(801);
								} catch (SQLException ex) {
									Logger.logException(manager, ex);
									try {
										manager.connection.rollback();
									} catch (SQLException ex1) {
										Logger.logException(manager, ex1);
									}
								} finally {
									manager.connection.release();
								}
							} else {
								// The selected ContractType is changed in place before the
								// database update runs, so the in-memory object already holds the
								// new values when the statement is built from it.
								TipContractePanel.getSelectedType(contractPanel).graced = graced;
								TipContractePanel.getSelectedType(contractPanel).name = name;
								TipContractePanel.getSelectedType(contractPanel).period = period;
								TipContractePanel.getSelectedType(contractPanel).renew = renew;
								TipContractePanel.getSelectedType(contractPanel).sessions = sessionsi;
								TipContractePanel.getSelectedType(contractPanel).productId = p.getId();
								ContractManager manager = ContractManager.getInstance();
								ContractType type = TipContractePanel.getSelectedType(contractPanel);
								try {
									ContracteDao dao = manager.getDao();
									// The update binds the same six values in the same order as
									// the insert, plus the type's id as parameter 7 to pick the
									// row.
									dao.updateType.setString(1, type.name);
									dao.updateType.setInt(2, type.period);
									dao.updateType.setInt(3, type.productId);
									dao.updateType.setInt(4, type.renew);
									dao.updateType.setInt(5, type.graced);
									dao.updateType.setInt(6, type.sessions);
									dao.updateType.setInt(7, type.id);
									dao.updateType.execute();
									manager.connection.commit();
									manager.notifyListeners(801);
								} catch (SQLException ex) {
									Logger.logException(manager, ex);
									try {
										manager.connection.rollback();
									} catch (SQLException ex1) {
										Logger.logException(manager, ex1);
									}
								} finally {
									manager.connection.release();
								}
							}

							// Reached after either branch, whether the database call succeeded or
							// not, so the form always resets once all fields have passed
							// validation.
							contractPanel.clearForm();
							contractPanel.setSelectedType(null);
							TipContractePanel.getNameField(contractPanel).requestFocus();
						} else {
							// Each failure branch shows its own message, empties only the field
							// that failed and focuses it, so earlier valid fields keep their text.
							DialogUtils
									.showError(
											panel,
											"Numar sedinte incorect. Alegeti -1 pentru nelimitate, sau > 0.",
											UiStrings.nuPotContinua);
							TipContractePanel.getSessionsField(contractPanel).setText("");
							TipContractePanel.getSessionsField(contractPanel).requestFocus();
						}
					} else {
						DialogUtils.showError(panel, "Graced incorect",
								UiStrings.nuPotContinua);
						TipContractePanel.getGracedField(contractPanel).setText("");
						TipContractePanel.getGracedField(contractPanel).requestFocus();
					}
				} else {
					DialogUtils.showError(panel, "Renew incorect",
							UiStrings.nuPotContinua);
					TipContractePanel.getRenewField(contractPanel).setText("");
					TipContractePanel.getRenewField(contractPanel).requestFocus();
				}
			} else {
				DialogUtils.showError(panel, "Perioada incorecta",
						UiStrings.nuPotContinua);
				TipContractePanel.getPeriodField(contractPanel).setText("");
				TipContractePanel.getPeriodField(contractPanel).requestFocus();
			}
		} else {
			DialogUtils.showError(panel, "Nume incorect",
					UiStrings.nuPotContinua);
			TipContractePanel.getNameField(contractPanel).setText("");
			TipContractePanel.getNameField(contractPanel).requestFocus();
		}

	}
}
