package unnamed;

import ro.ixsanix.restaurant.gui.ModificationsPanel;

public final class ModificationSelectListener implements ItemListener {
	private ModificationsPanel panel;

	public ModificationSelectListener(final ModificationsPanel panel) { super(); this.panel = panel; }

	@Override
	public final void onItemAction(final Object item) {
		VatRate rate = (VatRate)item;
		ModificationsPanel.getEditor(this.panel).edit(rate);
	}

	@Override
	public final void onAltChange(final Object item, final Object other, final int i) {}
}
