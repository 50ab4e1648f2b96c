/*
 * Deletes a modification item from the UnitRegistry after the user confirms, then reloads the
 * panel's list. The item-changed event triggers the delete, and selection events are ignored.
 */
package unnamed;

import java.awt.Component;

import ro.ixsanix.restaurant.gui.ModificationsPanel;

public final class ModificationDeleteListener implements ItemListener {
	private ModificationsPanel panel;

	public ModificationDeleteListener(final ModificationsPanel panel) { super(); this.panel = panel; }

	@Override
	public final void itemChanged(final Object item) {
		if(DialogUtils.confirm(((Component)AccesLogMessages.frame), UiStrings.unitateMasuraStergem, UiStrings.confirmare)) {
			UnitRegistry.getInstance().delete(((ModificationItem)item));
			ModificationsPanel.getListView(this.panel).reload();
		}
	}

	@Override
	public final void itemSelected(final Object item, final Object other, final int i) {}
}
