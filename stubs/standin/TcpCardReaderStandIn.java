// Stand-in for the TCP card reader (module tcpcardreader): on 127.0.0.1:<port> it takes the program's connection, sends each card code
// typed on stdin as one line, and prints the keep-alives (the reader id) the program sends every 10 s.
// Start: java -cp target/classes standin.TcpCardReaderStandIn <port>   (the program connects with -modules tcpcardreader -tcpcardreaderaddress 127.0.0.1:<port>)
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class TcpCardReaderStandIn {
	public static void main(String[] args) throws Exception {
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 1, InetAddress.getLoopbackAddress());
				Socket socket = server.accept()) {
			System.out.println("connected: " + socket.getRemoteSocketAddress());
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
			Thread keepAlives = new Thread(() -> {
				try {
					for (String id; (id = in.readLine()) != null;) {
						System.out.println("keep-alive: " + id);
					}
				} catch (Exception e) {
				}
			});
			keepAlives.setDaemon(true);
			keepAlives.start();
			BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
			for (String card; (card = stdin.readLine()) != null;) {
				socket.getOutputStream().write((card + "\r\n").getBytes("ISO-8859-1"));
				System.out.println("card sent: " + card);
			}
		}
	}
}
