/*
 * Collects spreadsheet cells for each row and, when the row ends, imports it as a product. Columns
 * 0 to 4 hold name, code, price, category and unit. Rows with no name, no valid price or no
 * category are skipped silently; an unknown category logs a warning that gives the row plus one.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Vector;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.stocks.StockLogic;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

final class FinishedProductRowListener implements SheetRowListener {
	private RestLogic logic;
	private Timestamp date;
	private Vector<String> cells = new Vector<>();
	private int row;

	FinishedProductRowListener(RestLogic logic, Timestamp date) {
		this.logic = logic;
		this.date = date;
	}

	public void onSheetStart(String name) {
	}

	public void onRowStart() {
		cells.clear();
	}

	public void onCell(int row, int column, String value) {
		this.row = row;
		// Grows the vector so that a cell at column 3 fits even when earlier cells were missing;
		// the gaps hold null.
		cells.setSize(Math.max(cells.size(), column + 1));
		cells.set(column, value.trim());
	}

	public void onRowEnd() {
		// Pads the vector to five entries so the five gets below stay in bounds on short rows.
		cells.setSize(Math.max(cells.size(), 5));
		String name = cells.get(0), code = cells.get(1), price = cells.get(2), category = cells.get(3), unit = cells.get(4);
		if (!Validators.correctString(name) || !Validators.correctDouble(price) || !Validators.correctString(category)) {
			return;
		}
		CategoryRecord c = ProductCatalog.getInstance().findCategory(category, null);
		if (c == null) {
			Logger.logWarning(logic, "Linia " + (row + 1) + " : categoria \"" + category + "\" nu exista");
			return;
		}
		unit = Validators.correctString(unit) ? unit : "buc";
		// An unknown unit is registered first, so the id lookup in the import call finds it.
		if (UnitRegistry.getInstance().getUnit(unit) == null) {
			UnitRegistry.getInstance().addUnit(unit);
		}
		Vector<String> codes = new Vector<>();
		if (Validators.correctString(code)) {
			codes.add(code);
		}
		StockLogic.getInstance().importProduct(name, UnitRegistry.getInstance().getUnit(unit).id, c.id, ProductCatalog.getInstance().getDefaultLocationId(),
				StringUtils.parseDouble(price), codes, date, StockLogic.STOCK_IMPORT_TYPE.UPDATE_BY_NAME, new Vector());
	}

	public void onSheetEnd(String name) {
	}
}
