/*
 * Sends text lines as UTF-8 over a socket to a host:port address, each line followed by a newline.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class TextPrinter {
	public static void print(String address, List<String> lines) throws IOException {
		// The address must contain a colon and a port. Without a port, hostPort[1] throws
		// ArrayIndexOutOfBoundsException.
		String[] hostPort = address.split(":");
		// Try-with-resources closes the writer before the socket, which flushes any buffered text
		// first.
		try (Socket socket = new Socket(hostPort[0], Integer.parseInt(hostPort[1]));
				Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8)) {
			for (String line : lines) {
				out.write(line + "\n");
			}
		}
	}
}
