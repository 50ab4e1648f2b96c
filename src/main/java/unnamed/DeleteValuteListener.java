/*
 * After the user confirms, deletes the currencies selected in the panel's table with one DAO call,
 * then reloads the panel and notifies catalog listeners.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ro.ixsanix.utils.valute.ValutePanel;

public final class DeleteValuteListener implements ActionListener {
	private ValutePanel panel;

	public DeleteValuteListener(final ValutePanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent event) {
		if (DialogUtils.confirm((Component) AccesLogMessages.frame, "Stergeti valutele selectate?",
				UiStrings.atentie)) {
			final int[] selectedRows = ValutePanel.getTable(this.panel)
					.getSelectedRows();
			final Vector data = ValutePanel.getTableModel(this.panel).data;
			final Vector toDelete = new Vector();
			// Selected table row indexes are used directly as positions in the model's data
			// vector. An empty selection passes an empty vector to deleteAll.
			for (final int n : selectedRows) {
				toDelete.add((ValuteRecord) data.get(n));
			}
			ValuteDao.getInstance().deleteAll(toDelete);
			this.panel.reload();
			ProductCatalog.getInstance().notifyListeners(456);
		}
	}
}
