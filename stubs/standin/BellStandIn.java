// Stand-in for the bell/pager device (module sonerie): on 127.0.0.1:<port> it sends each character typed on stdin as one byte
// ('#' stop the bell, '*' ask all ids, a digit ask one id) and prints the bytes the program sends back (253 = bell stopped, digits = ids).
// Start: java -cp target/classes standin.BellStandIn <port>   (the program connects with -modules sonerie -soneriedevice sonerie=127.0.0.1=<port>)
package standin;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class BellStandIn {
	public static void main(String[] args) throws Exception {
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 1, InetAddress.getLoopbackAddress());
				Socket socket = server.accept()) {
			InputStream in = socket.getInputStream();
			new Thread(() -> {
				try {
					for (int b; (b = in.read()) >= 0;) {
						System.out.println("primit: " + b + (b >= 48 && b < 127 ? " '" + (char) b + "'" : ""));
					}
				} catch (Exception e) {
				}
			}).start();
			for (int c; (c = System.in.read()) >= 0;) {
				if (c > ' ') {
					socket.getOutputStream().write(c);
				}
			}
		}
	}
}
