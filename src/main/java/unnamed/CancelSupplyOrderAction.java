/*
 * Closes the supply order panel's dialog; it does nothing else.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelSupplyOrderAction implements ActionListener {
	private SupplyOrderPanel panel;

	CancelSupplyOrderAction(SupplyOrderPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.dialog.dispose();
	}
}
