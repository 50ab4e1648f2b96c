/*
 * Whenever its card event fires, reloads the products through the shared CommunicationService,
 * whatever the source is.
 */
package unnamed;

public final class StockUpdateListener implements CardListener {

	private CommunicationService service;

	public StockUpdateListener(CommunicationService service) {
		this.service = service;
	}

	@Override
	public void handle(Object source) {
		service.reloadProducts();
	}
}
