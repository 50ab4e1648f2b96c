/*
 * Moves a single sale line between the two requests of TransferDialog when its row is pressed.
 * Each listener is fixed to one table and one direction, from source to dest. It looks the row up
 * in the vector that salesHash holds for that table, so row indexes match what reloadSales last
 * loaded, and it reloads both tables after each transfer.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import ro.prinezo.utils.noarch.Validators;

final class SalesRowClickListener implements MouseListener {
	private IncomingRequest dest;
	private IncomingRequest source;
	private JTable table;
	private TransferDialog transfer;

	SalesRowClickListener(final TransferDialog transferDialog, final JTable aTable, final IncomingRequest aSource, final IncomingRequest aDest) {
		super();
		this.transfer = transferDialog;
		this.table = aTable;
		this.source = aSource;
		this.dest = aDest;
	}

	@Override
	public final void mouseClicked(final MouseEvent event) {}

	@Override
	public final void mouseEntered(final MouseEvent event) {}

	@Override
	public final void mouseExited(final MouseEvent event) {}

	@Override
	public final void mousePressed(final MouseEvent event) {
		int row = ((JTable)event.getSource()).rowAtPoint(event.getPoint());
		Vector sales = (Vector)this.transfer.salesHash.get(this.table);
		if(row != -1) {
			SaleLine sale = (SaleLine)sales.elementAt(row);
			double quantity = 0;
			boolean move = false;
			// In AWT's old modifier bits, 4 is shared by the right button and Meta, and 8 by the
			// middle button and Alt.
			int modifiers;
			// a plain click moves one unit, a click with modifier masks 4 or 8 asks for the quantity
			if(((modifiers = event.getModifiers()) & 4) <= 0 && (modifiers & 8) <= 0) {
				// Example: a plain click on a line of 3 moves 1, and on a line of 0.5 moves 0.5.
				quantity = Math.min(1.0, sale.quantity);
				move = true;
			}
			else {
				String input;
				// The prompt is prefilled with the line's whole quantity; a reply that fails
				// correctDouble moves nothing.
				if(Validators.correctDouble((input = JOptionPane.showInputDialog(AccesLogMessages.frame, "Cantitatea", AppUtils.formatQuantity(sale.quantity))))) {
					quantity = StringUtils.parseDouble(input);
					move = true;
				}
			}

			if(move) {
				this.transfer.logic.transferSale(this.source, this.dest, sale, quantity);
				this.transfer.reloadSales();
			}
		}
	}

	@Override
	public final void mouseReleased(final MouseEvent event) {}
}
