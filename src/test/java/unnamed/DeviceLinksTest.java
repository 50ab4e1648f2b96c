package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

/**
 * Device links and the ECR reply parsers.
 */
class DeviceLinksTest {

	@Test
	void socketConnectionReportsWhetherTheDeviceAnswered() throws Exception {
		ro.prinezo.utils.noarch.Logger.getInstance(ro.prinezo.utils.noarch.Logger.ERROR, "devicelinks.log");
		SocketConnection connection = new SocketConnection();
		try (ServerSocket device = new ServerSocket(0)) {
			// The address is written "tcp=host=port". connect returns true once a listener
			// accepts.
			assertTrue(connection.connect("tcp=127.0.0.1=" + device.getLocalPort(), true));
			assertNotNull(connection.getOutputStream());
			connection.close();
			// The port is read before closing. After that nothing listens there, so connect
			// returns false instead of throwing.
			int closedPort = device.getLocalPort();
			device.close();
			assertFalse(new SocketConnection().connect("tcp=127.0.0.1=" + closedPort, true));
		}
	}

	@Test
	void ecrRepliesAreParsed() {
		// Fields 1 to 3 give lineCount, itemCount and total.
		TotalResponse total = new TotalResponse(new String[] { "0", "3", "5", "1250" }, false);
		assertEquals(3, total.lineCount);
		assertEquals(5, total.itemCount);
		assertEquals(1250, total.total);
		// Rates start at array position 2 with index 1, so "19" is rate 1 and "9" is rate 2.
		// dateByRate maps a rate value back to its index.
		DateTableResponse rates = new DateTableResponse(new String[] { "P", "1", "19", "9", "5", "0", "0", "0", "0", "10-12-26 21:00:00 DST" }, false);
		assertEquals(Integer.valueOf(2), rates.dateByRate.get(9.0));
		assertEquals(19.0, rates.rateByIndex.get(1));
		ErrorResponse error = new ErrorResponse(new String[] { "0", "ABC" }, false);
		assertEquals("ABC", error.valueFromEcr);
		// A reply holding only its first field leaves text null.
		assertNull(new TextResponse(new String[] { "0" }, false).text);
	}
}
