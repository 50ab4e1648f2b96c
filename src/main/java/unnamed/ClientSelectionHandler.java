/*
 * Turns a selected card's data map into a client selection. It reads the "id_client_key" entry,
 * looks the client up through AppContext, and passes the client and the stored module to
 * Module.selectClient, doing nothing when either lookup gives null.
 */
package unnamed;

import java.util.Map;

import ro.ixsanix.restaurant.modules.exportclientsold.Module;
import ro.ixsanix.utils.Client;

public final class ClientSelectionHandler implements CardListener {
	private Module module;

	public ClientSelectionHandler(Module module) {
		this.module = module;
	}

	@Override
	public final void handle(Object data) {
		Map selectedData;
		Integer id_client;
		Client selectedClient;

		selectedData = (Map) data;

		if ((id_client = ((Integer) selectedData.get("id_client_key"))) != null) {
			if ((selectedClient = AppContext.getInstance().getClient(id_client)) != null) {
				Module.selectClient(module, selectedClient);
			}
		}
	}
}
