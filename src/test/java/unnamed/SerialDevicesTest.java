package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ro.ixsanix.restaurant.logic.RestLogic;

/**
 * Serial card reader, user-log printer, TCP card reader and fiscal printer, each against a socat pty pair standing in for the device.
 */
@org.junit.jupiter.api.Timeout(value = 60, threadMode = org.junit.jupiter.api.Timeout.ThreadMode.SEPARATE_THREAD)
class SerialDevicesTest {
	static final java.util.List<Process> devices = new java.util.ArrayList<>();

	@BeforeAll
	static void db() throws Exception {
		ro.prinezo.utils.noarch.Logger.getInstance(ro.prinezo.utils.noarch.Logger.WARNING, java.nio.file.Files.createTempFile("dever", ".log").toString());
		DbConfig.create(5432, "127.0.0.1", "dever", true);
		TransactionManager.open();
	}

	@AfterAll
	static void stop() {
		devices.forEach(Process::destroy);
	}

	static String tty(int n) {
		return "/dev/ttyS" + (100 + ProcessHandle.current().pid() % 1000 * 10 + n);
	}

	/** A pty pair: the program opens port, the test plays the device on the returned path. */
	static String device(String port) throws Exception {
		String far = "/tmp/" + new File(port).getName() + ".test";
		devices.add(new ProcessBuilder("socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + far).start());
		while (!new File(far).exists() || !new File(port).exists())
			Thread.sleep(50);
		return far;
	}

	/** The device answers as the fiscal printer (SerialDeviceStandIn -ecr); the returned log grows with each command it gets. */
	static StringBuffer answerEcr(String far) {
		StringBuffer log = new StringBuffer();
		Thread t = new Thread(() -> {
			try {
				standin.SerialDeviceStandIn.answerEcr(new FileInputStream(far), new FileOutputStream(far), line -> log.append(line).append('\n'));
			} catch (Exception e) {
				log.append(e);
			}
		});
		t.setDaemon(true);
		t.start();
		return log;
	}

	static StringBuffer fiscal;

	/** The program's fiscal printer (settings ecrClass/ecrConfig) for every test of this JVM; returns its log once it holds text. */
	static synchronized String fiscalPrinter(String text) throws Exception {
		if (fiscal == null) {
			String port = tty(9), far = "/tmp/" + new File(port).getName() + ".test";
			Process p = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + far).start();
			Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
			while (!new File(far).exists() || !new File(port).exists())
				Thread.sleep(50);
			File config = File.createTempFile("ecr", ".properties");
			java.nio.file.Files.writeString(config.toPath(), "ecrPort=" + port + "\n");
			AppSettings2.getInstance().ecrConfig = config.getPath();
			fiscal = answerEcr(far);
		}
		return waitFor(fiscal, text);
	}

	static String waitFor(StringBuffer log, String text) throws Exception {
		for (int i = 0; i < 50 && !log.toString().contains(text); i++)
			Thread.sleep(100);
		return log.toString();
	}

	@Test
	void cardCodesFromTheSerialReaderBecomeEvent701() throws Exception {
		String far = device(tty(1));
		ro.ixsanix.restaurant.modules.serialcardreader.Module module = new ro.ixsanix.restaurant.modules.serialcardreader.Module();
		LinkedBlockingQueue<Object> codes = new LinkedBlockingQueue<>();
		module.addObjectListener(codes::add, 701);
		module.start(new String[] { "-serialcardparams", tty(1) + "=9600=8=1=0" }, new java.util.Hashtable());
		assertSame(module, RestLogic.getInstance().baseModule);
		Thread.sleep(1500);
		try (FileOutputStream out = new FileOutputStream(far)) {
			out.write("\u0002CARD0042\u0003\r\n".getBytes());
		}
		assertEquals("CARD0042", codes.poll(10, TimeUnit.SECONDS));
	}

	@Test
	void userLogLinesAreWrittenToTheSerialPort() throws Exception {
		String far = device(tty(2));
		TransactionManager tm = TransactionManager.getInstance();
		tm.getConnection().prepareStatement("insert into users (name, code, active) values ('Casier Serial', 'SER-1', 1)").execute();
		tm.commit();
		tm.release();
		AgentRegistry.getInstance().currentUser = AgentRegistry.getInstance().findByCode("SER-1");
		new ro.ixsanix.restaurant.modules.userlogserial.Module().start(new String[] { "-userlogserialparams", tty(2) + "=9600=8=1=0=10" }, new java.util.Hashtable());
		Thread.sleep(1500);
		AgentRegistry.getInstance().logEvent("Deschidere sertar");
		try (InputStream in = new FileInputStream(far)) {
			String expected = "Casier Serial: Deschidere sertar\n";
			byte[] line = new byte[expected.length()];
			new java.io.DataInputStream(in).readFully(line);
			assertEquals(expected, new String(line));
		}
	}

	@Test
	void tcpReaderCardsBecomeEvent701AndItsKeepAliveGoesToTheReader() throws Exception {
		try (java.net.ServerSocket reader = new java.net.ServerSocket(25000 + (int) (ProcessHandle.current().pid() % 1000), 1, java.net.InetAddress.getLoopbackAddress())) {
			reader.setSoTimeout(5000);
			ro.ixsanix.restaurant.modules.tcpcardreader.Module module = new ro.ixsanix.restaurant.modules.tcpcardreader.Module();
			LinkedBlockingQueue<Object> codes = new LinkedBlockingQueue<>();
			module.addObjectListener(codes::add, 701);
			module.start(new String[] { "-tcpcardreaderid", "R7", "-tcpcardreaderaddress", "127.0.0.1:" + reader.getLocalPort() }, new java.util.Hashtable());
			java.net.Socket socket = reader.accept();
			assertEquals("R7", new java.io.BufferedReader(new java.io.InputStreamReader(socket.getInputStream())).readLine());
			String code = "C" + System.nanoTime() % 1000000;
			TransactionManager tm = TransactionManager.getInstance();
			tm.getConnection().prepareStatement("insert into users (name, code, active) values ('Card " + code + "', '" + code + "', 1)").execute();
			tm.commit();
			tm.release();
			ro.ixsanix.utils.users.gui.UsersPanel.registerMenus();
			javax.swing.SwingUtilities.invokeLater(SagaExportTest.menuItem("Logare operator")::doClick);
			Thread.sleep(1000);
			socket.getOutputStream().write((code + "\r\n").getBytes());
			assertEquals(code, codes.poll(5, TimeUnit.SECONDS));
			for (int i = 0; i < 50 && (AgentRegistry.getInstance().currentUser == null || !code.equals(AgentRegistry.getInstance().currentUser.code)); i++)
				Thread.sleep(100);
			assertEquals(code, AgentRegistry.getInstance().currentUser.code);
			for (java.awt.Window w : java.awt.Window.getWindows())
				javax.swing.SwingUtilities.invokeLater(w::dispose);
		}
	}

	@Test
	void clientPickedInThePickerHasItsBalanceExported() throws Exception {
		int id = AppContext.createClient("Str 1", "J25", "", "Sold " + System.nanoTime(), "", "", "B", "", "", "");
		TransactionManager tm = TransactionManager.getInstance();
		tm.getConnection().prepareStatement("insert into cont_client (id_client, valoare) values (" + id + ", 50), (" + id + ", -20)").execute();
		tm.commit();
		tm.release();
		File file = File.createTempFile("sold", ".txt");
		new ro.ixsanix.restaurant.modules.exportclientsold.Module().start(new String[] { "-exportclientsoldfile", file.getPath() }, new java.util.Hashtable());
		javax.swing.SwingUtilities.invokeLater(() -> new ClientPickerDialog(null));
		ClientPanel[] panel = new ClientPanel[1];
		while (panel[0] == null)
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof ClientPickerDialog && w.isShowing())
					panel[0] = ((ClientPickerDialog) w).panel;
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < panel[0].clienti.getItemCount(); i++)
				if (panel[0].clienti.getItemAt(i) instanceof ro.ixsanix.utils.Client && ((ro.ixsanix.utils.Client) panel[0].clienti.getItemAt(i)).getId() == id)
					panel[0].clienti.setSelectedIndex(i);
			((javax.swing.JButton) panel[0].getComponent(panel[0].getComponentCount() - 3)).doClick();
		});
		for (int i = 0; i < 50 && file.length() == 0; i++)
			Thread.sleep(100);
		String line = java.nio.file.Files.readString(file.toPath());
		assertTrue(line.startsWith(id + "|") && line.endsWith("|30.00\n"), line);
	}

	@Test
	void cashRegisterPullsAProductWithItsPriceAndStock() throws Exception {
		String far = device(tty(3));
		TransactionManager tm = TransactionManager.getInstance();
		tm.getConnection().prepareStatement("insert into tva (valoare, casa_marcat) values (9, 'B'); "
				+ "insert into subcategories (label, cod_departament, id_tva) values ('Test NO', '2', (select max(id) from tva)); "
				+ "insert into products (label, id_subcategory, status, cod_bare) values ('Suc test', (select max(id) from subcategories), 1, '5940000009991'); "
				+ "insert into stocks (sell_price, faptic) values (7.25, 3); "
				+ "insert into produse_finite (id_product, id_stock) values ((select max(id) from products), (select max(id) from stocks))").execute();
		tm.commit();
		tm.release();
		new ro.ixsanix.restaurant.modules.nativeonline.Module().start(new String[] { "-nativeonlineParams", tty(3) + "=9600=1=casier1=lazy" }, new java.util.Hashtable());
		Thread.sleep(1500);
		try (FileOutputStream out = new FileOutputStream(far); java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(new FileInputStream(far)))) {
			out.write("P5940000009991\r\n".getBytes());
			assertTrue(in.readLine().matches("P;5940000009991;SUC TEST +;3.0;725;2;\\d+;B"));
		}
	}

	static Product product(String name, double price, double discount, double quantity, String department) {
		Product p = new Product();
		p.product = name;
		p.ppuOriginal = price;
		p.ppuDupaDiscount = price - discount;
		p.discountUnitar = discount;
		p.quantity = quantity;
		p.departament = department;
		return p;
	}

	@Test
	void aclasReceiptsWithDiscountsPaymentsAndTableFileReachThePrinter() throws Exception {
		StringBuffer device = answerEcr(device(tty(4)));
		ro.ixsanix.ecr.aclas.Generic ecr = new ro.ixsanix.ecr.aclas.Generic();
		java.util.Properties props = new java.util.Properties();
		props.setProperty("ecrPort", tty(4));
		props.setProperty("discountLaProdus", "true");
		props.setProperty("defaultPayment", "card");
		ecr.configure(props);
		ecr.initialize(true);
		assertTrue(ecr.connect());
		java.util.Vector payments = new java.util.Vector();
		PaymentEntry cash = new PaymentEntry();
		cash.code = "NUMERAR";
		cash.amount = 33;
		payments.add(cash);
		ecr.printReceiptStart();
		ecr.printSale(new java.util.Vector(java.util.List.of(product("Cafea", 10, 1, 2, "1"), product("Apa", 5, 0, 1, "2"), product("Ceai", 10, -1, 1, "1"))), 34, payments, new CardOwner(), null, "RON", 7, "1", "", "");
		ecr.printReceiptEnd();
		File table = File.createTempFile("masa", ".xml");
		java.nio.file.Files.writeString(table.toPath(), "<table><product name=\"Pizza\" price=\"30\" quantity=\"1\" department=\"1\"/></table>");
		ecr.loadTableFile(table.getPath());
		String log = waitFor(device, "CARD;30");
		assertTrue(log.contains("START\nreceived: R;7\nreceived: S;Cafea;10.00;2.000;1\nreceived: D;10.00;Discount\nreceived: S;Apa;5.00;1.000;2\nreceived: S;Ceai;10.00;1.000;1\n"
				+ "received: M;10.00;Majorare\nreceived: P;NUMERAR;33.00\nreceived: END\nreceipt 1 closed") && log.contains("START\nreceived: S;Pizza;30.00;1.000;1\nreceived: P;CARD;30.00\nreceived: END"), log);
		ecr.disconnect();
	}
}
