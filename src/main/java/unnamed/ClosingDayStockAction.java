package unnamed;

/**
 * Proceseaza fisa de stoc daca setarea "fisaStocProcessLaInchidereZi" este activa.
 * @see Refreshable
 */
public final class ClosingDayStockAction implements Refreshable {

	public ClosingDayStockAction() {
	}

	/* (non-Javadoc)
	 * @see unnamed.Refreshable#refresh()
	 */
	@Override
	public final void refresh() {
		// Does nothing unless the setting is true. The sheet is processed on the calling thread.
		if(AppSettings.getInstance().getBoolean("fisaStocProcessLaInchidereZi")){
			(SimpleStocksController.getInstance()).processStockSheet();
		}
	}	

}
