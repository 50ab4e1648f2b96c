/*
 * Serves one socket on its own thread, which the constructor names and starts once all fields are
 * set. The peer first sends an id and an optional name on one line; a rejected peer gets REFUZAT
 * and is dropped, an accepted one gets OK. Each later line becomes an IncomingRequest carrying the
 * peer's id, and accepted requests are added to the shared Vector.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import ro.prinezo.utils.noarch.Logger;

final class ClientSocketHandler extends Thread {
	private Socket socket;
	private AllowedEntryChecker allowed;
	private RequestChecker checker;
	private Vector sharedData;

	ClientSocketHandler(Socket socket, AllowedEntryChecker allowed, RequestChecker checker, Vector sharedData) {
		this.socket = socket;
		this.allowed = allowed;
		this.checker = checker;
		this.sharedData = sharedData;
		setName("Pda5ClientThread");
		start();
	}

	@Override
	public final void run() {
		try (Socket s = socket) {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			PrintWriter out = new PrintWriter(s.getOutputStream(), true);
			// A closed stream yields null, which becomes "null" and fails parsing; that
			// NumberFormatException, like one from a bad request line, ends the session and is
			// logged.
			String[] hello = String.valueOf(in.readLine()).split(" ", 2);
			ClientEntry client = new ClientEntry(Integer.parseInt(hello[0]), hello.length > 1 ? hello[1] : "");
			if (!allowed.isAllowed(client)) {
				out.println("REFUZAT");
				return;
			}
			out.println("OK");
			for (String line; (line = in.readLine()) != null;) {
				String[] p = line.split(" ", 2);
				IncomingRequest request = new IncomingRequest();
				request.id = Integer.parseInt(p[0]);
				request.name = p.length > 1 ? p[1] : "";
				request.clientId = client.id;
				if (checker.isRequestAllowed(request)) {
					sharedData.add(request);
					out.println("OK");
				} else {
					out.println("REFUZAT");
				}
			}
		} catch (IOException | NumberFormatException e) {
			Logger.logException(this, e);
		}
	}
}
