// Stand-in for the cash kiosk's bill validator: on 127.0.0.1:<port> it sends one frame [status byte, 2-byte value] per stdin line:
// "escrow 50", "stack 50", "return 50" (bill value), "reject 65" / "fail 50" (hex reject/failure code), "status 41" (hex status).
// Start: java -cp target/classes standin.BillValidatorStandIn <port>   (the kiosk connects with -validator 127.0.0.1:<port>)
package standin;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class BillValidatorStandIn {
	public static void main(String[] args) throws Exception {
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 1, InetAddress.getLoopbackAddress());
				Socket socket = server.accept()) {
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			for (String line; (line = in.readLine()) != null;) {
				if (!line.isBlank()) {
					send(out, line);
				}
			}
		}
	}

	public static void send(DataOutputStream out, String line) throws Exception {
		String[] p = line.trim().split("\\s+");
		int status = p[0].equals("escrow") ? 0x80 : p[0].equals("stack") ? 0x81 : p[0].equals("return") ? 0x82 : p[0].equals("reject") ? 0x1C : p[0].equals("fail") ? 0x47 : Integer.parseInt(p[1], 16);
		int value = p[0].equals("status") || p.length < 2 ? 0 : Integer.parseInt(p[1], p[0].equals("reject") || p[0].equals("fail") ? 16 : 10);
		out.writeByte(status);
		out.writeShort(value);
		out.flush();
	}
}
