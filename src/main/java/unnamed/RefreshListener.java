/*
 * Button handler that reloads the multi-server table and then asks MultiServerPanel to ping the
 * server in each row, passing the row index and its bean.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerBean;
import ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerPanel;

public final class RefreshListener implements ActionListener {

	private MultiServerPanel panel;

	public RefreshListener(MultiServerPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		// The table is refreshed first, so the loop works on the rows that are now in the model.
		panel.refreshTable();
		ListTableModel tm = MultiServerPanel.getTableModel(panel);
		for (int i = 0; i < tm.getRowCount(); i++) {
			MultiServerPanel.pingServerFor(panel, i, (MultiServerBean) tm.getRow(i));
		}
	}
}
