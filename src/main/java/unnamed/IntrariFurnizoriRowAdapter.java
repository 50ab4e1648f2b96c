/*
 * Read-only table model that turns a supplier entry into the text of each report column.
 */
package unnamed;

import java.util.Vector;

import ro.prinezo.utils.noarch.Formatters;

public class IntrariFurnizoriRowAdapter implements TableDataSource {

	public Object getValueAt(int row, int column, Vector rows) {
		return getValueAt(rows.get(row), column);
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public void setValueAt(Object value, int row, int column, Vector rows) {
	}

	public String getValueAt(Object row, int column) {
		IntrareFurnizor e = (IntrareFurnizor) row;
		switch (column) {
		case 0: return e.furnizor;
		case 1: return e.cui;
		case 2: return e.factura;
		case 3: return e.data == null ? "" : Formatters.DATE_FORMAT.format(e.data);
		case 4: return AppUtils.format(e.valFurnizor);
		// Columns 5 and 10 both show the VAT rate times 100, so 0.19 is formatted as 19. A
		// negative rate shows as empty.
		case 5: case 10: return e.cotaTva < 0 ? "" : AppUtils.format(e.cotaTva * 100);
		case 6: return AppUtils.format(e.tvaFurnizor);
		case 7: return AppUtils.format(e.totalFurnizor);
		case 8: return AppUtils.format(e.adaos);
		case 9: return AppUtils.format(e.valVz);
		// Column 11, and any higher index, shows the VAT amount.
		default: return AppUtils.format(e.tva);
		}
	}
}
