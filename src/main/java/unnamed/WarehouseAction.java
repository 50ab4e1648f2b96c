package unnamed;

import ro.ixsanix.stocks.StockLogic;

/**
 * Only a selection saves anything, and its source must be a Warehouse; itemChanged is ignored.
 */
public final class WarehouseAction implements ItemListener {

	@Override
	public final void itemChanged(Object item) {
	}

	@Override
	public final void itemSelected(Object source, Object param, int location) {
		StockLogic.getInstance().saveWarehouse((Warehouse) source);
	}
}
