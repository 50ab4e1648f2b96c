// Stand-in for the network printers (bill, kitchen sections): on 127.0.0.1:<port> it appends every line it receives to <file> and echoes it.
// Start: java -cp target/classes standin.PrinterStandIn <port> <file> [<port> <file> ...]   (settings billPrinter / kitchenPrinter<id> = 127.0.0.1:<port>)
package standin;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class PrinterStandIn {
	public static void main(String[] args) throws Exception {
		for (int i = 0; i + 1 < args.length; i += 2) {
			start(Integer.parseInt(args[i]), args[i + 1]);
		}
		Thread.currentThread().join();
	}

	public static ServerSocket start(int port, String file) throws Exception {
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			while (true) {
				try (Socket s = server.accept(); BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
						Writer out = new FileWriter(file, StandardCharsets.UTF_8, true)) {
					for (String line; (line = in.readLine()) != null;) {
						out.write(line + "\n");
						System.out.println(port + ": " + line);
					}
				} catch (Exception e) {
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
		return server;
	}
}
