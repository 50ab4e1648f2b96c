/*
 * Deletes the contract type selected in TipContractePanel after the user confirms. It uses the
 * shared ContractManager's prepared delete statement and either commits or rolls back, and it
 * notifies listeners with code 801 on success. Confirmed or not, the form is then cleared, the
 * selection dropped and focus returned to the name field.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JPanel;

import ro.ixsanix.acces.contracte.ContracteDao;
import ro.ixsanix.restaurant.modules.contracte.TipContractePanel;
import ro.prinezo.utils.noarch.Logger;

public final class TipContractDeleteListener implements ActionListener {
	private JPanel panel;
	private TipContractePanel contractPanel;

	public TipContractDeleteListener(TipContractePanel contractPanel,
			JPanel panel) {
		this.contractPanel = contractPanel;
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		if (DialogUtils.confirm(panel,
				"Stergem acest tip de contract", UiStrings.confirmare)) {
			ContractManager manager = ContractManager.getInstance();
			ContractType type = TipContractePanel.getSelectedType(contractPanel);
			try {
				ContracteDao dao = manager.getDao();
				// The selected type's id is the only delete parameter. On an SQL failure the
				// transaction is rolled back and both errors are logged. The finally block
				// releases the connection in every case.
				dao.deleteType.setInt(1, type.id);
				dao.deleteType.execute();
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

		contractPanel.clearForm();
		contractPanel.setSelectedType(null);
		TipContractePanel.getNameField(contractPanel).requestFocus();
	}
}
