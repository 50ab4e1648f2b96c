package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.DataOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.jasypt.digest.StandardStringDigester;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ro.prinezo.cashkiosk.BillValidatorReader;
import ro.prinezo.cashkiosk.PersistentAccountLoadingQueue;
import ro.prinezo.cashkiosk.gui.MainFrame;

/**
 * All tests share one frame and one client, and their order is not fixed. Balances are therefore
 * compared with dbSold() rather than constants.
 */
class CashKioskTest {
	@TempDir
	static Path dir;
	static MainFrame frame;
	/**
	 * For example, 1,700,000,123,456 ms gives 1,700,000,123 s, then 123, then id 100123. Card
	 * "100123" is stored as "0000100123", ten characters.
	 */
	static int id = (int) (System.currentTimeMillis() / 1000 % 1000000) + 100000;
	static String card = String.valueOf(id);
	static ClientDaoHolder holder;

	@BeforeAll
	static void start() throws Exception {
		ro.prinezo.utils.noarch.Logger.getInstance(5, dir.resolve("kiosk.log").toString());
		DbConfig.create(5432, "127.0.0.1", "dever", true);
		TransactionManager.open();
		sql("insert into persoane_fizice (id, nume, prenume) values (" + id + ", 'Kiosk Test', 'CAS" + id + "')");
		sql("insert into clienti (id, idpersfizica) values (" + id + ", " + id + ")");
		sql("insert into promotii_clienti (id_client, card) values (" + id + ", '0000" + card + "')");
		sql("insert into cont_client (id_client, valoare, descriere) values (" + id + ", 100, 'start')");
		// Tied to order id, this -30 is the one consumption row. It matches the sale of 2 × 15.
		// The starting balance is 100 − 30 = 70.
		sql("insert into cont_client (id_client, valoare, descriere, id_order) values (" + id + ", -30, 'comanda', " + id + ")");
		sql("insert into products (label) values ('Kiosk " + id + "')");
		sql("insert into sales (id_order, id_product, quantity, price) select " + id + ", max(id), 2, 15 from products where label = 'Kiosk " + id + "'");
		TransactionManager.getInstance().commit();
		TransactionManager.getInstance().release();
		// Port 0 takes a free port. accept() runs only after MainFrame.start, because called first
		// it would block this thread before the kiosk could connect.
		ServerSocket validator = new ServerSocket(0);
		frame = MainFrame.start(new String[] { "-attended", "true", "-timeout", "3600", "-queuefile", dir.resolve("queue.json").toString(), "-validatorstate",
				dir.resolve("validator.json").toString(), "-validator", "127.0.0.1:" + validator.getLocalPort() });
		holder = ClientDaoHolder.getInstance();
		validatorDevice = validator.accept();
	}

	static Socket validatorDevice;

	static void sql(String sql) throws Exception {
		// Statements run on the raw connection without commit. start() commits once after seeding.
		TransactionManager.getInstance().getConnection().connection.createStatement().execute(sql);
	}

	static double dbSold() throws Exception {
		ResultSet rs = TransactionManager.getInstance().getConnection().connection.createStatement().executeQuery("select sum(valoare) from cont_client where id_client = " + id);
		rs.next();
		double sold = rs.getDouble(1);
		TransactionManager.getInstance().release();
		return sold;
	}

	/**
	 * Polls for about 10 s (100 × 100 ms), then asserts once more so a timeout fails as an
	 * assertion.
	 */
	static void waitFor(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	static void login() throws Exception {
		// Clearing first keeps waitFor from seeing the client left by an earlier test.
		holder.clearClient();
		// Keys are typed one at a time, and the newline ends the card entry.
		for (char c : ("0000" + card + "\n").toCharArray()) {
			MainFrame.handleKey(frame, 0, c);
		}
		waitFor(() -> holder.getCurrentClient() != null);
	}

	/**
	 * The index counts matches in depth-first order, so button indices follow the layout's
	 * component order.
	 */
	static <T extends Component> T find(Container c, Class<T> type, int index) {
		List<Component> all = new java.util.ArrayList<>();
		collect(c, type, all);
		return type.cast(all.get(index));
	}

	static void collect(Container c, Class<?> type, List<Component> all) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) all.add(child);
			if (child instanceof Container) collect((Container) child, type, all);
		}
	}

	static JDialog dialog(Class<?> type) throws Exception {
		// Only showing windows count, so a disposed dialog of the same class is skipped.
		waitFor(() -> java.util.Arrays.stream(Window.getWindows()).anyMatch(w -> type.isInstance(w) && w.isShowing()));
		return (JDialog) java.util.Arrays.stream(Window.getWindows()).filter(w -> type.isInstance(w) && w.isShowing()).findFirst().get();
	}

	@Test
	void cardLoginShowsBalance() throws Exception {
		login();
		assertEquals("Kiosk Test", holder.getCurrentClient().clientName);
		assertEquals(dbSold(), holder.getCurrentClient().getSold("public"));
		assertEquals("0000012345", StringUtils.pad(10, "12345", '0', true));
	}

	@Test
	void passwordChangeStoresDigest() throws Exception {
		login();
		SwingUtilities.invokeLater(() -> new ChangePasswordListener(frame, frame).actionPerformed(null));
		JDialog d = dialog(ChangePasswordDialog.class);
		find(d, JPasswordField.class, 0).setText("secret1");
		find(d, JPasswordField.class, 1).setText("secret1");
		SwingUtilities.invokeAndWait(() -> find(d, AbstractButton.class, 0).doClick());
		// Closes the dialog still showing after the confirm.
		dialog(JDialog.class).dispose();
		ResultSet rs = TransactionManager.getInstance().getConnection().connection.createStatement().executeQuery("select parola from persoane_fizice where id = " + id);
		rs.next();
		// Algorithm, iterations and the fixed salt from the holder must match the kiosk's, or the
		// digests differ.
		StandardStringDigester digester = new StandardStringDigester();
		digester.setAlgorithm("SHA-512");
		digester.setIterations(100);
		digester.setSaltGenerator(new StringSaltGenerator(holder.salt));
		assertEquals(digester.digest("secret1"), rs.getString(1));
		TransactionManager.getInstance().release();
	}

	@Test
	void reportsListMovementsAndOrderDetails() throws Exception {
		login();
		JTable table = find(MainFrame.getReportPanel(frame), JTable.class, 0);
		new ConsumReportListener(frame).actionPerformed(null);
		assertEquals(1, table.getRowCount());
		// -30 is the seeded order entry.
		assertEquals(-30.0, table.getValueAt(0, 2));
		new LoadReportListener(frame).actionPerformed(null);
		// The 100 'start' entry is expected on the last row.
		assertEquals(100.0, table.getValueAt(table.getRowCount() - 1, 2));
		new CumulativeReportListener(frame).actionPerformed(null);
		assertEquals(1, table.getRowCount());
		assertEquals(1, holder.getOrderDetails(id).size());
	}

	@Test
	void housekeepingPausesAndLogsOut() throws Exception {
		login();
		new DelayedInitTask(frame).run();
		waitFor(frame::isAlwaysOnTop);
		ClickCounterListener clicks = new ClickCounterListener(frame);
		for (int i = 0; i < 5; i++) {
			clicks.mouseReleased(new MouseEvent(frame, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
		}
		assertFalse(frame.isAlwaysOnTop());
		holder.notifyObjectListeners(707, 42);
		waitFor(() -> MainFrame.getLogoutButton(frame).getText().contains("42"));
		new LogoutTask(frame).run();
		waitFor(() -> holder.getCurrentClient() == null);
	}

	@Test
	void validatorBillsLoadTheAccountThroughTheQueue() throws Exception {
		login();
		double before = dbSold();
		DataOutputStream out = new DataOutputStream(validatorDevice.getOutputStream());
		out.write(new byte[] { (byte) 0x80, 0, 50, (byte) 0x81, 0, 50 });
		out.flush();
		// After these bytes the validator holds one bill worth 50, and the account grows by the
		// same 50.
		waitFor(() -> holder.validatorState.getBillsInValidator() == 1);
		waitFor(() -> holder.getCurrentClient().getSold("public") == before + 50);
		assertEquals(before + 50, dbSold());
		assertEquals(50.0, holder.validatorState.getSummInValidator());
		PersistentAccountLoadingQueue queue = new PersistentAccountLoadingQueue(new File(dir.toFile(), "q2.json"));
		queue.put(holder.getCurrentClient(), 10);
		// A second queue on the same file reads back the 10, so put() writes to the file.
		assertEquals(List.of(10.0), new PersistentAccountLoadingQueue(new File(dir.toFile(), "q2.json")).getBillsForClientBean(holder.getCurrentClient()));
		BillValidatorReader.handle(BillValidatorStatus.REJECTING_CODE, 0x65);
		assertEquals(BillValidatorError.IDENTIFICATION_ERROR, BillValidatorError.fromCode(0x65));
	}

	@Test
	void unreadableQueueFileStopsTheStartInsteadOfBeingOverwritten() throws Exception {
		Path file = dir.resolve("truncated.json");
		java.nio.file.Files.writeString(file, "[{\"clientBean\":{\"id\":" + id + ",\"nume\":\"Kiosk");
		byte[] before = java.nio.file.Files.readAllBytes(file);
		assertThrows(IllegalStateException.class, () -> new PersistentAccountLoadingQueue(file.toFile()));
		// A truncated file makes the constructor throw and leaves the file byte for byte
		// unchanged.
		assertArrayEquals(before, java.nio.file.Files.readAllBytes(file));
	}

	@Test
	void cashPanelsAddUpAndLoadCredit() throws Exception {
		login();
		double before = dbSold();
		ValueEntryPanel panel = MainFrame.getPaymentPanel(frame);
		SwingUtilities.invokeAndWait(() -> {
			find(panel, AbstractButton.class, 2).doClick();
			find(panel, AbstractButton.class, 2).doClick();
		});
		// Two clicks on the button at index 2 give 20, so each adds 10.
		assertEquals(20.0, panel.grandTotal);
		SwingUtilities.invokeAndWait(() -> panel.okButton.doClick());
		waitFor(() -> holder.getCurrentClient().getSold("public") == before + 20);
		AmountEntryPanel count = new AmountEntryPanel(List.of(new CashValue(10), new CashValue(50)), null);
		count.keypad.press("3");
		find(count, AbstractButton.class, 13).doClick();
		// 150 matches 3 × 50.
		assertEquals(150.0, count.total);
	}

	@Test
	void everyWayBackToLoginClearsTheLastClient() throws Exception {
		JTable report = find(MainFrame.getReportPanel(frame), JTable.class, 0), details = find(frame.getContentPane(), JTable.class, 1);
		List<Runnable> exits = List.of(() -> MainFrame.getLogoutButton(frame).doClick(), () -> new ResetListener(frame).actionPerformed(null),
				() -> Session.getInstance().expireBefore(0));
		for (Runnable exit : exits) {
			login();
			new ConsumReportListener(frame).actionPerformed(null);
			report.setRowSelectionInterval(0, 0);
			// The last listener added is the one that fills the details table for the selected
			// row.
			report.getMouseListeners()[report.getMouseListeners().length - 1].mouseClicked(null);
			holder.showMessage("Cont alimentat");
			waitFor(() -> details.getRowCount() == 1 && !AccesLogMessages.messageField.getText().isEmpty());
			SwingUtilities.invokeAndWait(exit);
			// Each exit must empty both tables and the message field.
			waitFor(() -> report.getRowCount() + details.getRowCount() == 0 && AccesLogMessages.messageField.getText().isEmpty());
		}
	}
}
