/*
 * Moves every sale line shown in the left table, each with its full quantity, from the source
 * request to the destination, then reloads both tables.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

final class MoveAllToDestListener implements ActionListener {
	private TransferDialog dialog;

	MoveAllToDestListener(final TransferDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		// The vector comes from salesHash, so it holds exactly what the last reloadSales loaded
		// for the left table.
		Vector sales = (Vector)this.dialog.salesHash.get(this.dialog.leftTable);
		int index;
		for(index = 0; index < sales.size(); ++index) {
			SaleLine sale = (SaleLine)sales.elementAt(index);
			this.dialog.logic.transferSale(this.dialog.source, this.dialog.dest, sale, sale.quantity);
		}

		this.dialog.reloadSales();
	}
}
