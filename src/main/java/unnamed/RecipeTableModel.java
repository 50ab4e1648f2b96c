/*
 * Supplies read-only cells for a recipe table. Column 0 shows the recipe name, column 1 its amount
 * formatted as a quantity, and any other column gives null; edits are ignored.
 */
package unnamed;

import java.util.Vector;

public final class RecipeTableModel implements TableDataSource {
	@Override
	public final Object getValueAt(final int row, final int column, final Vector rows) {
		final Recipe recipe = (Recipe)rows.elementAt(row);

		Object value;
		switch(column) {
			case 0: {
				value = recipe.name;
				break;
			}
			case 1: {
				value = AppUtils.formatQuantity(recipe.amount);
				break;
			}
			default: {
				value = null;
			}
		}

		return value;
	}

	@Override
	public final boolean isCellEditable(final int row, final int column) { return false; }

	@Override
	public final void setValueAt(final Object value, final int row, final int column, final Vector vector) {}
}
