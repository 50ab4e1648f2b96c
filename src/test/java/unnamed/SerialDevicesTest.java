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
 * Serial card reader, user-log printer and TCP reader keep-alive, each against a socat pty pair standing in for the device.
 */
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

	/** A pty pair: the program opens port, the test plays the device on the returned path. */
	static String device(String port) throws Exception {
		String far = "/tmp/" + new File(port).getName() + ".test";
		devices.add(new ProcessBuilder("socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + far).start());
		while (!new File(far).exists() || !new File(port).exists())
			Thread.sleep(50);
		return far;
	}

	@Test
	void cardCodesFromTheSerialReaderBecomeEvent701() throws Exception {
		String far = device("/dev/ttyS7");
		ro.ixsanix.restaurant.modules.serialcardreader.Module module = new ro.ixsanix.restaurant.modules.serialcardreader.Module();
		LinkedBlockingQueue<Object> codes = new LinkedBlockingQueue<>();
		module.addObjectListener(codes::add, 701);
		module.start(new String[] { "-serialcardparams", "/dev/ttyS7=9600=8=1=0" }, new java.util.Hashtable());
		assertSame(module, RestLogic.getInstance().baseModule);
		Thread.sleep(1500);
		try (FileOutputStream out = new FileOutputStream(far)) {
			out.write("\u0002CARD0042\u0003\r\n".getBytes());
		}
		assertEquals("CARD0042", codes.poll(10, TimeUnit.SECONDS));
	}

	@Test
	void userLogLinesAreWrittenToTheSerialPort() throws Exception {
		String far = device("/dev/ttyS8");
		TransactionManager tm = TransactionManager.getInstance();
		tm.getConnection().prepareStatement("insert into users (name, code, active) values ('Casier Serial', 'SER-1', 1)").execute();
		tm.commit();
		tm.release();
		AgentRegistry.getInstance().currentUser = AgentRegistry.getInstance().findByCode("SER-1");
		new ro.ixsanix.restaurant.modules.userlogserial.Module().start(new String[] { "-userlogserialparams", "/dev/ttyS8=9600=8=1=0=10" }, new java.util.Hashtable());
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
	void tcpReaderSendsItsIdAsKeepAlive() throws Exception {
		ro.ixsanix.restaurant.modules.tcpcardreader.Module module = new ro.ixsanix.restaurant.modules.tcpcardreader.Module();
		LinkedBlockingQueue<Object> ids = new LinkedBlockingQueue<>();
		module.addObjectListener(ids::add, 701);
		module.start(new String[] { "-tcpcardreaderid", "R7" }, new java.util.Hashtable());
		assertEquals("R7", ids.poll(5, TimeUnit.SECONDS));
	}

	@Test
	void clientSelectedOnCardHasItsBalanceExported() throws Exception {
		TransactionManager tm = TransactionManager.getInstance();
		java.sql.ResultSet rs = tm.getConnection().prepareStatement("insert into clienti (status) values (1) returning id").executeQuery();
		rs.next();
		int id = rs.getInt(1);
		tm.getConnection().prepareStatement("insert into cont_client (id_client, valoare) values (" + id + ", 50), (" + id + ", -20)").execute();
		tm.commit();
		tm.release();
		File file = File.createTempFile("sold", ".txt");
		new ro.ixsanix.restaurant.modules.exportclientsold.Module().start(new String[] { "-exportclientsoldfile", file.getPath() }, new java.util.Hashtable());
		RestLogic.getInstance().notifyObjectListeners(703, java.util.Map.of("id_client_key", id));
		String line = java.nio.file.Files.readString(file.toPath());
		assertTrue(line.startsWith(id + "|") && line.endsWith("|30.00\n"), line);
	}
}
