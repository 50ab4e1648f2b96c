/*
 * Base for connections that carry input and output streams; subclasses supply connect and
 * disconnect, and the connected flag is set under the object's lock.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

import ro.prinezo.utils.noarch.Logger;

public abstract class Connector {

	protected InputStream inputStream;
	protected OutputStream outputStream;
	protected Logger logger;
	private boolean connected;

	public abstract void connect();

	public abstract void disconnect();

	public synchronized void setConnected(boolean connected) {
		this.connected = connected;
	}
}
