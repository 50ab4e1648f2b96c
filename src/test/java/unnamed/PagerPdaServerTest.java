package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class PagerPdaServerTest {

	@Test
	void bellStopsAndResendsIds() throws Exception {
		ro.prinezo.utils.noarch.Logger.getInstance(ro.prinezo.utils.noarch.Logger.WARNING, java.nio.file.Files.createTempFile("dever", ".log").toString());
		Vector agents = new Vector();
		agents.add(new Agent(3, "Ana", "Ana", "", 0, "", "", true, ""));
		agents.add(new Agent(7, "Ion", "Ion", "", 0, "", "", true, ""));
		// Port 0 takes any free port. The test plays the bell device, which EventQueue dials from
		// the "sonerie=host=port" string, so accept() comes after start.
		try (ServerSocket device = new ServerSocket(0)) {
			assertTrue(new EventQueue(agents).start("sonerie=127.0.0.1=" + device.getLocalPort()));
			Socket s = device.accept();
			// With a read timeout, a missing reply fails the test instead of blocking it.
			s.setSoTimeout(5000);
			InputStream in = s.getInputStream();
			s.getOutputStream().write('#');
			assertEquals(253, in.read());
			s.getOutputStream().write('7');
			assertEquals('7', in.read());
			s.getOutputStream().write('5');
			s.getOutputStream().write('*');
			// Both agent ids come back as single digits in no fixed order, so either "37" or "73"
			// passes.
			String ids = "" + (char) in.read() + (char) in.read();
			assertTrue(ids.equals("37") || ids.equals("73"), ids);
		}
	}

	@Test
	void pdaServerAcceptsOnlyAllowedClientsAndRequests() throws Exception {
		Vector<ClientEntry> allowed = new Vector<>();
		allowed.add(new ClientEntry(12, "PDA 1"));
		Vector requests = new Vector();
		int port;
		// The port is found by opening and closing a socket on port 0, then handed to PdaServer to
		// bind.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		new PdaServer(requests, allowed, port);
		// Gives PdaServer time to start listening before the first connection.
		Thread.sleep(300);
		assertEquals("REFUZAT", talk(port, "99 Strain").readLine());
		// The first line is the handshake matching ClientEntry 12 "PDA 1". A request under another
		// id on the same connection is refused and not queued, so only "masa 4" reaches the
		// vector.
		BufferedReader in = talk(port, "12 PDA 1\n12 masa 4\n40 masa 5");
		assertEquals("OK", in.readLine());
		assertEquals("OK", in.readLine());
		assertEquals("REFUZAT", in.readLine());
		assertEquals(1, requests.size());
		IncomingRequest request = (IncomingRequest) requests.get(0);
		assertEquals("masa 4", request.name);
		assertEquals(12, request.clientId);
	}

	private static BufferedReader talk(int port, String lines) throws Exception {
		Socket s = new Socket("127.0.0.1", port);
		s.setSoTimeout(5000);
		new PrintWriter(s.getOutputStream(), true).println(lines);
		return new BufferedReader(new InputStreamReader(s.getInputStream()));
	}

	@Test
	void launcherXmlGivesParamsModuleAndSection() throws Exception {
		java.nio.file.Path xml = java.nio.file.Files.createTempFile("module", ".xml");
		// -x has an empty value. It is dropped when the second argument is false and kept when it
		// is true.
		java.nio.file.Files.writeString(xml, "<launcher><module name=\"sonerie\"/><section value=\"db\"/><param name=\"-pdaport\" value=\"5005\"/><param name=\"-x\" value=\"\"/></launcher>");
		java.util.Properties p = XmlProperties.parseProperties(xml.toString(), false);
		assertEquals("sonerie", p.get("module"));
		assertEquals("db", p.get("section"));
		assertEquals("5005", p.get("-pdaport"));
		assertFalse(p.containsKey("-x"));
		assertTrue(XmlProperties.parseProperties(xml.toString(), true).containsKey("-x"));
	}
}
