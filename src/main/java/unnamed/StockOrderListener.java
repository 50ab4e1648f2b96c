/*
 * Whenever its card event fires, reloads the products through the shared CommunicationService,
 * whatever the source is.
 */
package unnamed;

public final class StockOrderListener implements CardListener {

	private CommunicationService service;

	public StockOrderListener(CommunicationService service) {
		this.service = service;
	}

	@Override
	public void handle(Object source) {
		service.reloadProducts();
	}
}
