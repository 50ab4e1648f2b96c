/*
 * Base for objects exposed over gson-rmi: the subclass's Gson is passed to a TCP transport and to
 * an RpcHandler that dispatches calls to this object.
 */
package ro.prinezo.android.foodtablet.gsonserver;

import com.google.code.gsonrmi.RpcHandler;
import com.google.code.gsonrmi.transport.Route;
import com.google.code.gsonrmi.transport.TcpTransport;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;

public abstract class GSONEntity {
	public TcpTransport transport;

	public GSONEntity(String address, String label, String secureCode, Integer port) throws InvocationTargetException, URISyntaxException {
		Gson gson = buildGson();
		try {
			transport = new TcpTransport(port, new Route(new URI("tcp://127.0.0.1:" + port + "/" + label)), new RpcHandler(this, gson), gson);
		} catch (IOException e) {
			// An I/O failure while opening the transport is rethrown wrapped in
			// InvocationTargetException.
			throw new InvocationTargetException(e);
		}
	}

	public abstract Gson buildGson();
}
