package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.mortbay.http.SocketListener;
import org.mortbay.jetty.Server;

import ro.ixsanix.restaurant.logic.RestLogic;

/**
 * The droidsms and servletsms web modules on Jetty, driven over HTTP as the SMS phone / gateway does.
 */
class SmsGatewaysTest {
	/**
	 * One Jetty is shared. Both modules receive it under "Runtime_Jetty_Key" before it is started.
	 */
	static Server jetty = new Server();
	static final String AUTH = "user=phone&password=secret";
	static int port;

	@BeforeAll
	static void start() throws Exception {
		ro.prinezo.utils.noarch.Logger.getInstance(ro.prinezo.utils.noarch.Logger.WARNING, java.nio.file.Files.createTempFile("dever", ".log").toString());
		DbConfig.create(5432, "127.0.0.1", "dever", true);
		TransactionManager.open();
		// Binding port 0 finds a free port, which is closed again before Jetty binds it.
		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			port = free.getLocalPort();
		}
		Hashtable services = new Hashtable();
		services.put("Runtime_Jetty_Key", jetty);
		String[] args = { "-droidsmsuser", "phone", "-droidsmspassword", "secret", "-url", "http://127.0.0.1" };
		new ro.ixsanix.restaurant.modules.droidsms.Module().start(args, services);
		new ro.ixsanix.restaurant.modules.servletsms.Module().start(args, services);
		SocketListener listener = new SocketListener();
		listener.setHost("127.0.0.1");
		listener.setPort(port);
		jetty.addListener(listener);
		jetty.start();
	}

	@AfterAll
	static void stop() throws Exception {
		jetty.stop();
	}

	static String get(String path) throws Exception {
		return new String(new URL("http://127.0.0.1:" + port + path).openStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/**
	 * Reads one row by id and releases the connection before returning.
	 */
	static int status(String id) throws Exception {
		ResultSet rs = TransactionManager.getInstance().getConnection().prepareStatement("select status from droid_sms where id = " + id).executeQuery();
		rs.next();
		int status = rs.getInt(1);
		TransactionManager.getInstance().release();
		return status;
	}

	@Test
	void queuedSmsIsPulledByThePhoneThenMarkedSentAndDelivered() throws Exception {
		RestLogic.getInstance().smsStore.updateStatuses("0722000111", List.of("Comanda 12 e gata"));
		// Each line is id|number|message. The id is the text before the first '|'.
		String line = get("/droidsms/GetSmsToSend?" + AUTH + "&newerThanXMinutesAgo=5").lines().filter(l -> l.endsWith("|0722000111|Comanda 12 e gata")).findFirst().orElseThrow();
		String id = line.substring(0, line.indexOf('|'));
		assertEquals("OK", get("/droidsms/SmsStatus?" + AUTH + "&id=" + id + "&status=OK"));
		// Statuses: 2 after the send report, 3 after delivery, 1 after a failed delivery report.
		assertEquals(2, status(id));
		assertEquals("OK", get("/droidsms/SmsReport?" + AUTH + "&id=" + id + "&status=OK"));
		assertEquals(3, status(id));
		// A delivered message is no longer offered to the phone.
		assertFalse(get("/droidsms/GetSmsToSend?" + AUTH).contains(line));
		assertEquals("OK", get("/droidsms/SmsReport?" + AUTH + "&id=" + id + "&status=FAILED"));
		assertEquals(1, status(id));
	}

	@Test
	void wrongPasswordOrIdIsRefused() throws Exception {
		assertEquals("Failed", get("/droidsms/GetSmsToSend?user=phone&password=x"));
		// A non-numeric id is refused the same way as a wrong password.
		assertEquals("Failed", get("/droidsms/SmsStatus?" + AUTH + "&id=abc&status=OK"));
	}

	@Test
	void gatewayBatchIsStoredThenHandedOutOnce() throws Exception {
		// The entry with an empty number is never handed out.
		String xml = "<smses><sms number=\"0744123456\" message=\"Rezervare confirmata\"/><sms number=\"\" message=\"fara numar\"/></smses>";
		assertEquals("OK", get("/servletSms/ReceiveSmsServlet?xml=" + URLEncoder.encode(xml, StandardCharsets.UTF_8)));
		String pending = get("/servletSms/RequestSmsServlet");
		assertTrue(pending.startsWith("id|nrtel|mesaj\n"));
		assertTrue(pending.contains("|0744123456|Rezervare confirmata\n"));
		assertFalse(pending.contains("fara numar"));
		// Only the header comes back the second time: each stored SMS is handed out once.
		assertEquals("id|nrtel|mesaj\n", get("/servletSms/RequestSmsServlet"));
	}
}
