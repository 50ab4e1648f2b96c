package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ro.ixsanix.acces.AccesInterface;
import ro.ixsanix.acces.soyal.rules.InReader;

/**
 * Access control: the entry/exit rules on contracts and staff cards, and the Soyal reader bus on a socat pty pair.
 */
@org.junit.jupiter.api.Timeout(value = 60, threadMode = org.junit.jupiter.api.Timeout.ThreadMode.SEPARATE_THREAD)
class AccesControlTest {
	static TransactionManager tm;
	/**
	 * Kept static so stop() can end socat after all tests. It stays null when the reader-bus test
	 * did not run.
	 */
	static Process soyal;

	@BeforeAll
	static void db() throws Exception {
		ro.prinezo.utils.noarch.Logger.getInstance(ro.prinezo.utils.noarch.Logger.WARNING, java.nio.file.Files.createTempFile("dever", ".log").toString());
		DbConfig.create(5432, "127.0.0.1", "dever", true);
		TransactionManager.open();
		tm = TransactionManager.getInstance();
		// Earlier runs leave rows under these fixed codes. Deleting them first lets the counts
		// below start from zero.
		tm.getConnection().prepareStatement("delete from contracte where cod = '00009:00042'; delete from users where code = '00009:00077'; delete from acces_events where payload like '%00009%'").execute();
		int client = intOf("insert into clienti (status) values (1) returning id");
		// A type with 2 sessions is why the third getResponse is refused. Its name must match the
		// list passed to the readers.
		int type = intOf("insert into contracte_tipuri (name, period, sessions) values ('Acces test', 30, 2) returning id");
		intOf("insert into contracte (id_client, id_tip, cod, status, activ, data_expirare) values (" + client + ", " + type + ", '00009:00042', 1, 1, now() + interval '30 days') returning id");
		intOf("insert into users (name, code, active) values ('Portar', '00009:00077', 1) returning id");
	}

	@AfterAll
	static void stop() {
		if (soyal != null)
			soyal.destroy();
	}

	/**
	 * Each statement is committed and released, so setup rows persist and the counts see what the
	 * readers wrote.
	 */
	static int intOf(String sql) throws Exception {
		ResultSet rs = tm.getConnection().prepareStatement(sql).executeQuery();
		rs.next();
		int v = rs.getInt(1);
		tm.commit();
		tm.release();
		return v;
	}

	static InReader inReader() {
		InReader reader = (InReader) AccesFactory.createInterface("InReader");
		Vector<String> types = new Vector<>();
		types.add("Acces test");
		reader.setTipAbonamente(types);
		return reader;
	}

	@Test
	void contractSessionsAreConsumedUntilAccessIsDenied() throws Exception {
		InReader reader = inReader();
		assertTrue(reader.getResponse("00009:00042", new Date()));
		assertTrue(reader.getResponse("00009:00042", new Date()));
		assertFalse(reader.getResponse("00009:00042", new Date()));
		assertEquals(2, intOf("select count(*) from acces_checkin join contracte on contracte.id = acces_checkin.id_contract where contracte.cod = '00009:00042'"));
		// Once both sessions are used, the contract status is left at 4.
		assertEquals(4, intOf("select status from contracte where cod = '00009:00042'"));
		assertFalse(reader.getResponse("00009:99999", new Date()));
		// The payload is form-encoded, so the space appears as '+' and the colon as "%3A" in the
		// pattern.
		assertEquals(1, intOf("select count(*) from acces_events where payload like '%Card+necunoscut+00009%3A99999%'"));
	}

	@Test
	void staffChecksInThroughTheSoyalReaderAndOutWithTheExitRule() throws Exception {
		String port = SerialDevicesTest.tty(5), far = "/tmp/" + new File(port).getName() + ".test";
		// socat joins two linked ptys. The reader thread owns `port`, and the test talks on `far`.
		soyal = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + far).start();
		// The link appears only after socat has started. Opening it earlier would fail.
		while (!new File(far).exists())
			Thread.sleep(50);
		new SoyalReaderThread(port, "1=InReader=0,2=OutReader=0", "Acces test").start();
		try (InputStream in = new FileInputStream(far); FileOutputStream out = new FileOutputStream(far)) {
			short[] frame = com.j256.ormlite.logger.LoggerFactory$1.wrapData(new short[] { 9, 1, 2, 0, 9, 0, 77, 0 }, 0, 8);
			byte[] bytes = new byte[frame.length];
			for (int i = 0; i < bytes.length; i++)
				bytes[i] = (byte) frame[i];
			// Gives the reader thread time to open its end before the frame is written.
			Thread.sleep(1500);
			out.write(bytes);
			short[] reply;
			// Replies with 24 at index 3 are skipped until the answer to this frame arrives.
			do
				reply = com.j256.ormlite.logger.LoggerFactory$1.getShortArray(com.j256.ormlite.logger.LoggerFactory$1.readMessage(in));
			while (reply[3] == 24);
			assertArrayEquals(new short[] { 1, 4 }, new short[] { reply[2], reply[3] });
		}
		assertEquals(1, intOf("select count(*) from acces_checkin where checkout is null and id_user = (select max(id) from users where code = '00009:00077')"));
		AccesInterface out = AccesFactory.createInterface("OutReader");
		// The exit rule must close the open check-in, leaving no row with a null checkout.
		assertTrue(out.getResponse(new short[] { 0x7E, 12, 0, 9, 2, 2, 0, 9, 0, 77, 0, 0, 0 }));
		assertEquals(0, intOf("select count(*) from acces_checkin where checkout is null and id_user = (select max(id) from users where code = '00009:00077')"));
	}
}
