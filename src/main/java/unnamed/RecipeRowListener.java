/*
 * Sheet reader callback that collects each row's trimmed cells. When the first three columns hold
 * a valid string, a valid string and a valid double, it adds a recipe line through RestLogic, and
 * it logs a warning if RestLogic rejects the line.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

final class RecipeRowListener implements SheetRowListener {
	private RestLogic logic;
	private Vector<String> cells = new Vector<>();
	private int row;

	RecipeRowListener(RestLogic logic) {
		this.logic = logic;
	}

	public void onSheetStart(String name) {
	}

	public void onRowStart() {
		cells.clear();
	}

	/**
	 * setSize grows the vector and fills the gaps with nulls, so a value at column 5 can be stored
	 * even when earlier columns were skipped.
	 */
	public void onCell(int row, int column, String value) {
		this.row = row;
		cells.setSize(Math.max(cells.size(), column + 1));
		cells.set(column, value.trim());
	}

	public void onRowEnd() {
		if (cells.size() >= 3 && Validators.correctString(cells.get(0)) && Validators.correctString(cells.get(1)) && Validators.correctDouble(cells.get(2))) {
			if (!logic.addRecipeLine(cells.get(0), cells.get(1), StringUtils.parseDouble(cells.get(2)))) {
				// Row indices are zero-based, so the message adds one to give the row number a
				// user sees in the sheet.
				Logger.logWarning(logic, "Linia " + (row + 1) + " : produsul \"" + cells.get(0) + "\" sau stocul \"" + cells.get(1) + "\" nu exista");
			}
		}
	}

	public void onSheetEnd(String name) {
	}
}
