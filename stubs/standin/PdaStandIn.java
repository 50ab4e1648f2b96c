// Stand-in for a waiter PDA (module pdaserver): connects to 127.0.0.1:<port>, sends "<clientId> <name>", then each stdin line
// "<id> <text>" as a request, and prints the server's answers (OK / REFUZAT).
// Start: java -cp target/classes standin.PdaStandIn <port> <clientId> <name>   (the program listens with -modules pdaserver -pdaport <port>)
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;

public class PdaStandIn {
	public static void main(String[] args) throws Exception {
		try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0]))) {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
			BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
			out.println(args[1] + " " + args[2]);
			System.out.println(in.readLine());
			for (String line; (line = stdin.readLine()) != null;) {
				out.println(line);
				System.out.println(in.readLine());
			}
		}
	}
}
