/*
 * Refresh hook that makes the communication service reload its products each time refresh is
 * called.
 */
package unnamed;

public final class ConnectionListener implements Refreshable {

	private CommunicationService service;

	public ConnectionListener(CommunicationService service) {
		this.service = service;
	}

	@Override
	public void refresh() {
		service.reloadProducts();
	}
}
