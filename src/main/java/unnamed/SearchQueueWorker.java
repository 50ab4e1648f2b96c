/*
 * Background thread that polls a shared vector of strings about every 500 ms. It fetches data for
 * the head entry through HttpClient.get and removes that entry only once the returned text
 * contains filter, ignoring case. Otherwise the same head is fetched again on the next pass.
 * Exceptions are logged and the loop continues.
 */
package unnamed;

import java.util.Vector;

import ro.prinezo.utils.noarch.Logger;

public final class SearchQueueWorker extends Thread {
	public String filter;
	public Vector<String> pending = new Vector<String>();

	@Override
	public final void run() {
		while (true) {
			if (pending.size() > 0) {
				String title = pending.get(0);

				if (title != null) {
					try {
						String data;

						if ((data = HttpClient.get(title)) != null) {
							// the head of the queue is dropped once its result contains the filter text
							if (data.toLowerCase().contains(filter.toLowerCase())) {
								pending.remove(0);
							}
						}
					} catch (Exception e) {
						Logger.logException(this, e);
					}
				}
			}

			try {
				// The sleep keeps the loop from spinning when the queue is empty. An interrupt is
				// swallowed, so the loop continues.
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
		}
	}
}
