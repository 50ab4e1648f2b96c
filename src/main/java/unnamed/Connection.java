package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Call connect before the getters. SocketConnection returns null streams until it has connected.
 */
public interface Connection {

	/**
	 * Se conecteaza folosind configurarea data.
	 */
	boolean connect(String deviceId, boolean isNetwork);
	
	/**
	 * va inchide conexiunea.  
	 */
	void close();
	
	/**
	 * @return OutputStream-ul pentru ce s-a conectat.
	 */
	OutputStream getOutputStream();
	
	/**
	 * @return InputStream-ul pentru ce s-a conectat.
	 */
	InputStream getInputStream();
}
