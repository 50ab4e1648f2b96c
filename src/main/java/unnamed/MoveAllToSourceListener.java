/*
 * Moves every sale line shown in the right table, each with its full quantity, from the
 * destination request back to the source, then reloads both tables.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

final class MoveAllToSourceListener implements ActionListener {
	private TransferDialog dialog;

	MoveAllToSourceListener(final TransferDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		// The vector comes from salesHash, so it holds exactly what the last reloadSales loaded
		// for the right table.
		Vector sales = (Vector)this.dialog.salesHash.get(this.dialog.rightTable);
		int index;
		for(index = 0; index < sales.size(); ++index) {
			SaleLine sale = (SaleLine)sales.elementAt(index);
			this.dialog.logic.transferSale(this.dialog.dest, this.dialog.source, sale, sale.quantity);
		}

		this.dialog.reloadSales();
	}
}
