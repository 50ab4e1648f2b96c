/*
 * Supplies read-only cells for the transfer dialog's sales tables: column 0 holds the product name
 * and column 1 the sale's quantity text.
 */
package unnamed;

import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

final class SalesItemTableModel implements TableDataSource {
	@Override
	public final Object getValueAt(final int row, final int column, final Vector rows) {
		SaleLine sale = (SaleLine)rows.elementAt(row);
		switch(column) {
			case 0: {
				String details;
				String text = sale.productName;
				// Details are appended in parentheses only when present, so Soup with details "no
				// salt" shows as "Soup (no salt)".
				if(Validators.correctString((details = sale.details))) {
					text += " (" + details + ")";
				}

				return text;
			}
			case 1: {
				return sale.getQuantityText();
			}
			default: {
				return null;
			}
		}
	}

	@Override
	public final boolean isCellEditable(final int row, final int column) { return false; }

	@Override
	public final void setValueAt(final Object value, final int row, final int column, final Vector vector) {}
}
