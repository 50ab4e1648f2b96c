/*
 * Opens the item passed with an item-changed event in the modifications panel's editor; selection
 * events do nothing.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.ModificationsPanel;

public final class ModificationSelectListener implements ItemListener {
	private ModificationsPanel panel;

	public ModificationSelectListener(final ModificationsPanel panel) { super(); this.panel = panel; }

	@Override
	public final void itemChanged(final Object item) {
		ModificationItem rate = (ModificationItem)item;
		ModificationsPanel.getEditor(this.panel).edit(rate);
	}

	@Override
	public final void itemSelected(final Object item, final Object other, final int i) {}
}
