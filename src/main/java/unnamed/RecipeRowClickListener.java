/*
 * Lets the user pick a recipe in the recipe dialog by double-clicking a row. After confirmation,
 * the recipe's id and amount are stored in the dialog and the dialog is closed. Only mousePressed
 * acts.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import ro.ixsanix.restaurant.gui.ShowRecipeDialog;

public final class RecipeRowClickListener implements MouseListener {
	private ShowRecipeDialog dialog;

	public RecipeRowClickListener(ShowRecipeDialog dialog) { super(); this.dialog = dialog; }

	@Override
	public final void mouseClicked(MouseEvent event) {}

	@Override
	public final void mouseEntered(MouseEvent event) {}

	@Override
	public final void mouseExited(MouseEvent event) {}

	@Override
	public final void mousePressed(MouseEvent event) {
		// The check runs on press, so it fires on the second press of a double click.
		if(event.getClickCount() != 2) {
			return;
		}

		int row;
		Recipe recipe;
		// A press outside any row gives -1 and is ignored; declining the confirmation leaves the
		// dialog open.
		if((row = ShowRecipeDialog.getRecipeTable(this.dialog).rowAtPoint(event.getPoint())) != -1) {
			recipe = (Recipe)ShowRecipeDialog.getRecipeModel(this.dialog).getRow(row);
			if(DialogUtils.confirm(ShowRecipeDialog.getParentComponent(this.dialog), new StringBuilder("Alegem ").append(recipe.name).toString(), UiStrings.confirmare)) {
				ShowRecipeDialog.setSelectedId(this.dialog, recipe.id);
				ShowRecipeDialog.setSelectedAmount(this.dialog, recipe.amount);
				ShowRecipeDialog.getDialog(this.dialog).dispose();
			}
		}
	}

	@Override
	public final void mouseReleased(MouseEvent event) {}
}
