package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ro.ixsanix.restaurant.modules.foodtablet.Module;
import standin.PrinterStandIn;

class FoodTabletServerTest {
	@TempDir
	static Path dir;
	/**
	 * Seconds modulo 1,000,000 give 0..999999. For example, 1700000123 gives 123. This goes into
	 * codes and labels so that reruns against the same database do not collide.
	 */
	static int tag = (int) (System.currentTimeMillis() / 1000 % 1000000), product, section, printPort, casaPort;

	@BeforeAll
	static void start() throws Exception {
		ro.prinezo.utils.noarch.Logger.getInstance(5, dir.resolve("tablet.log").toString());
		DbConfig.create(5432, "127.0.0.1", "dever", true);
		TransactionManager.open();
		TransactionManager tm = TransactionManager.getInstance();
		// The ECR mapping 'C'+tag is the payment code the receipt test expects on the fiscal
		// printer line "P;C<tag>".
		tm.getConnection().connection.createStatement().execute("insert into tip_plata (label, ecr_mapping) values ('Card" + tag + "', 'C" + tag + "')");
		tm.getConnection().connection.createStatement().execute("insert into subcategories (label, cod_departament) values ('Supe " + tag + "', '2')");
		// max(id) picks the subcategory inserted just above, even if an earlier run used the same
		// tag.
		tm.getConnection().connection.createStatement().execute("insert into products (label, cod, status, id_subcategory) values ('Ciorba " + tag + "', " + tag + ", 1, (select max(id) from subcategories where label = 'Supe " + tag + "'))");
		var rs = tm.getConnection().connection.createStatement().executeQuery("select max(id) from products where cod = " + tag);
		rs.next();
		product = rs.getInt(1);
		tm.getConnection().connection.createStatement().execute("insert into categories (label, cod) values ('Bucatarie " + tag + "', " + tag + ")");
		rs = tm.getConnection().connection.createStatement().executeQuery("select max(id) from categories where cod = " + tag);
		rs.next();
		section = rs.getInt(1);
		// The rows must be committed before the module starts, or it cannot see them.
		tm.commit();
		tm.release();
		SerialDevicesTest.fiscalPrinter("");
		AppSettings2.getInstance().billPrinter = "127.0.0.1:" + PrinterStandIn.start(0, dir.resolve("bill.txt").toString()).getLocalPort();
		AppSettings.getInstance().setString("kitchenPrinter" + section, "127.0.0.1:" + PrinterStandIn.start(0, dir.resolve("kitchen.txt").toString()).getLocalPort());
		printPort = freePort();
		casaPort = freePort();
		new Module().start(new String[] { "-printserverport", "" + printPort, "-casaserverport", "" + casaPort }, null);
	}

	/**
	 * The probe socket is closed on return, leaving the port free for the module to bind.
	 */
	static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/**
	 * Sends one newline-terminated RPC envelope to the given port and returns the first reply
	 * line.
	 */
	static String call(int port, String method, String params) throws Exception {
		try (Socket s = new Socket("127.0.0.1", port)) {
			Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
			out.write("{\"src\":{\"hops\":[\"tcp://tablet/1\"]},\"dests\":[{\"hops\":[\"tcp://127.0.0.1:" + port + "/x\"]}],\"contentType\":\"RpcRequest\","
					+ "\"content\":{\"id\":1,\"method\":\"" + method + "\",\"params\":" + params + "}}\n");
			out.flush();
			return new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
		}
	}

	/**
	 * Polls for up to 50 × 100 ms = 5 s. Returns "" if the file never appears, so the caller's
	 * assertion fails with an empty message.
	 */
	static String waitForFile(String name, String text) throws Exception {
		Path f = dir.resolve(name);
		for (int i = 0; i < 50 && !(Files.exists(f) && Files.readString(f).contains(text)); i++) {
			Thread.sleep(100);
		}
		return Files.exists(f) ? Files.readString(f) : "";
	}

	@Test
	void tabletPrintsFiscalReceiptWithEcrPaymentCode() throws Exception {
		// One item of 2 × 7.50 = 15.00, paid entirely with the tag's card payment type.
		String reply = call(casaPort, "printBonFiscal", "[[{\"idProduct\":" + product + ",\"quantity\":2,\"price\":7.5}],[{\"payMode\":\"Card" + tag
				+ "\",\"sumAmount\":15}],[\"Multumim\"],\"o1\",\"ana\",\"07\",0,\"\",\"Client X\"]");
		// An empty-string result is the success reply.
		assertTrue(reply.contains("\"result\":\"\""), reply);
		String printed = SerialDevicesTest.fiscalPrinter("P;C" + tag);
		assertTrue(printed.contains("S;Ciorba " + tag + ";7.50;2.000;2\nreceived: P;C" + tag + ";15.00\n"), printed);
		// The card payment of 15.00 is logged as total 1500.
		assertTrue(waitForFile("tablet.log", "bon fiscal inchis: true").contains("P;C" + tag + ";15.00 -> 0 total 1500"));
		// An unknown method gets JSON-RPC error -32601, "method not found".
		assertTrue(call(casaPort, "noSuchMethod", "[]").contains("-32601"));
	}

	@Test
	void tabletPrintsBillAndKitchenTicketWithServingId() throws Exception {
		String order = "{\"id\":" + tag + ",\"id_user\":{\"id\":1},\"protocol\":false}";
		// The product is referenced through cod_extern, and the section id routes the ticket to
		// the kitchen printer set up for it.
		String sales = "[{\"id\":555,\"id_servire\":{\"id\":2},\"id_produs\":{\"cod_extern\":\"" + product + "\",\"id_categorie\":{\"id_sectie\":{\"id\":" + section
				+ "}}},\"quantity\":2,\"pret_redus\":7.5,\"pret_original\":7.5,\"mod_preparare\":\"fara ceapa\",\"platouNr\":1}]";
		String reply = call(printPort, "printNota", "[" + order + ",\"\",\"\"," + sales + ",true,1,null,[{\"val_platita\":15,\"tip_plata\":{\"id\":1,\"tipPlata\":\"Numerar\"}}],\"casa1\"]");
		assertTrue(reply.contains("\"result\":true"), reply);
		String bill = waitForFile("bill.txt", "Numerar");
		assertTrue(bill.contains("2.000 x Ciorba " + tag + " 7.5 servire 2 platou 1"), bill);
		assertTrue(bill.contains("TOTAL 15.0") && bill.contains("Numerar 15.0"), bill);
		assertTrue(call(printPort, "printBonMarcaj", "[" + order + ",\"\",\"\"," + sales + ",\"casa1\"]").contains("\"result\":true"));
		String ticket = waitForFile("kitchen.txt", "ultima sectie");
		assertTrue(ticket.contains("Bucatarie " + tag) && ticket.contains("comanda " + tag) && ticket.contains("servire 2") && ticket.contains("  fara ceapa"), ticket);
	}
}
