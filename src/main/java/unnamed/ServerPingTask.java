/*
 * Thread that fetches one server's state through MultiServerSync and passes the result to its
 * callback, so the fetch runs off the thread that started it.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerBean;

public final class ServerPingTask extends Thread {

	private MultiServerSync sync;
	private MultiServerBean server;
	private ServerPingCallback callback;

	public ServerPingTask(MultiServerSync sync, MultiServerBean server, ServerPingCallback callback) {
		this.sync = sync;
		this.server = server;
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.done(sync.fetchFromServer(server));
	}
}
