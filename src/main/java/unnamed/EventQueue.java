/*
 * Ties agents to a device connection. The constructor keys each agent by its id as text, so id 7
 * is stored under "7". start connects and launches a named poller thread. poll drains the buffered
 * bytes into timestamped events, and send and sendRow write bytes back on the same connection.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import ro.prinezo.utils.noarch.Logger;

public final class EventQueue {

	public Hashtable<String, Agent> rows = new Hashtable<>();
	private Connection connection = new SocketConnection();

	public EventQueue(Vector agents) {
		for (Object o : agents) {
			rows.put("" + ((Agent) o).id, (Agent) o);
		}
	}

	public boolean start(String device) {
		// If the connect fails it returns false, and no poller thread is started.
		if (!connection.connect(device, true)) {
			return false;
		}
		Thread poller = new EventPoller(this);
		poller.setName("sonerieThread");
		poller.start();
		return true;
	}

	Vector poll() {
		Vector v = new Vector();
		try {
			InputStream in = connection.getInputStream();
			// Reads only bytes that are already available, so an empty Vector means no input yet
			// rather than end of stream. Each byte becomes one event stamped with the current
			// time.
			while (in.available() > 0) {
				TimedEvent event = new TimedEvent();
				event.timestamp = System.currentTimeMillis();
				event.code = in.read();
				v.add(event);
			}
		} catch (IOException e) {
			Logger.logException(this, e);
		}
		return v;
	}

	void send(int code) {
		try {
			connection.getOutputStream().write(code);
			connection.getOutputStream().flush();
		} catch (IOException e) {
			Logger.logException(this, e);
		}
	}

	static void sendRow(EventQueue queue, int id) {
		// Sends the decimal digits of id as character bytes, one write per digit. For example, id
		// 42 sends 52 and then 50.
		for (byte b : String.valueOf(id).getBytes()) {
			queue.send(b);
		}
	}
}
