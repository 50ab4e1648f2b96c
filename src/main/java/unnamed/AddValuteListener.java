/*
 * Adds one currency from a form: it checks the name and rate fields, inserts a row through the
 * DAO's insert statement and commits. On success it reloads the panel, notifies catalog listeners
 * and clears the form. A failed insert is logged and rolled back, then reported to the user, and
 * the form keeps its input.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import ro.ixsanix.utils.valute.ValuteImpl;
import ro.ixsanix.utils.valute.ValutePanel;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

public final class AddValuteListener implements ActionListener {
	private JTextField nameField;

	private JCheckBox activeBox;

	private JTextField rateField;

	private ValutePanel panel;

	public AddValuteListener(final ValutePanel panel, final JTextField nameField,
			final JCheckBox activeBox, final JTextField rateField) {
		this.panel = panel;
		this.nameField = nameField;
		this.activeBox = activeBox;
		this.rateField = rateField;
	}

	public final void actionPerformed(ActionEvent event) {
		String text;
		// An invalid name returns before the rate is read, so at most one warning is shown per
		// click.
		if (!Validators.correctString(text = this.nameField.getText())) {
			DialogUtils.showWarning(AccesLogMessages.frame, "Completati denumirea", UiStrings.nuPotContinua);
			return;
		}
		boolean selected = this.activeBox.isSelected();
		String rate;
		// Double.valueOf below depends on this check passing. A failing rate leaves focus on the
		// rate field so the user can correct it.
		if (!Validators.correctDouble(rate = this.rateField.getText().toString())) {
			DialogUtils.showWarning(AccesLogMessages.frame, "Valoare incorecta !",
					UiStrings.nuPotContinua);
			AppUtils.focusField(this.rateField);
			return;
		}
		Double amount = Double.valueOf(rate);
		ValuteDao dao = ValuteDao.getInstance();
		ValuteRecord record = new ValuteRecord(text, selected, amount);
		try {
			ValuteImpl impl = dao.getValuteImpl();
			impl.insertStatement.setString(1, record.name);
			// The enabled flag is stored as 1 or 0.
			impl.insertStatement.setInt(2, record.enabled ? 1 : 0);
			impl.insertStatement.setDouble(3, record.amount);
			impl.insertStatement.execute();
			dao.connections.commit();
		} catch (SQLException e) {
			Logger.logException(dao, e);
			try {
				dao.connections.rollback();
			} catch (SQLException e1) {
				Logger.logException(dao, e1);
			}
			DialogUtils.showWarning(AccesLogMessages.frame, "Eroare la salvare !", UiStrings.nuPotContinua);
			return;
		} finally {
			// The connection is released whether the insert committed or rolled back.
			dao.connections.release();
		}
		this.panel.reload();
		ProductCatalog.getInstance().notifyListeners(456);
		// The fields are cleared only after a successful save, because the catch block returns
		// before reaching here.
		this.nameField.setText("");
		this.activeBox.setSelected(false);
		this.rateField.setText("");
	}
}
