/*
 * TCP form of Connection. connect splits the device id on '=' and takes element 1 as the host and
 * element 2 as the port. It then opens a Socket with no timeout and keeps its streams for the
 * getters. close closes the socket but leaves the stream fields as they were.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Vector;

import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

/**
 * Conexiune TCP. Configurarea se imparte dupa '=': host pe pozitia 1, port pe pozitia 2.
 */
public final class SocketConnection implements Connection {

	private Socket socket;
	
	private InputStream inputStream;
	
	private OutputStream outputStream;
	
	
	public SocketConnection() {
	}

	/* (non-Javadoc)
	 * @see unnamed.Connection#connect(java.lang.String, boolean)
	 */
	@Override
	public final boolean connect(String deviceId, boolean isNetwork) {
		// For "net=printer-host=9100" the parts are ["net", "printer-host", "9100"], giving host
		// printer-host and port 9100; element 0 is not used.
		Vector attributes = StringUtils.split(deviceId,'=');
		if(attributes.size()<3){
			Logger.logError(this,"Configurare incorecta . Eroare fatala!!");
			// Bad configuration goes to StringUtils.exit instead of returning false; only an
			// IOException while connecting returns false.
			StringUtils.exit();
		}
		if(!Validators.correctString((String)attributes.get(1))||!Validators.correctInteger((String)attributes.get(2))){
			Logger.logError(this,"Configurare incorecta . Eroare fatala!!");
			StringUtils.exit();
		}
		String host = (String)attributes.get(1);
		int port = Integer.parseInt((String)attributes.get(2));
		try {
			socket = new Socket();
			InetSocketAddress addr = new InetSocketAddress(host,port);
			// With no timeout argument this blocks until the connection succeeds or the system
			// reports failure.
			socket.connect(addr);
			inputStream = socket.getInputStream();
			outputStream = socket.getOutputStream();
		} catch (IOException e) {
			Logger.logException(this,e);
			return false;
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see unnamed.Connection#close()
	 */
	@Override
	public final void close() {
		if(socket!=null){
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/* (non-Javadoc)
	 * @see unnamed.Connection#getOutputStream()
	 */
	@Override
	public final OutputStream getOutputStream() {
		// null before the first successful connect.
		return outputStream;
	}

	/* (non-Javadoc)
	 * @see unnamed.Connection#getInputStream()
	 */	
	@Override
	public final InputStream getInputStream() {
		return inputStream;
	}

}
