package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ro.ixsanix.clienti.gui.FisaClientReport;
import ro.ixsanix.restaurant.gui.ActiuniPanel;
import ro.ixsanix.utils.Client;

/** Excel import of client rows (Actiuni > Importuri) and the client ledger sheet with its Excel export (needs DISPLAY). */
class ClientLedgerImportTest {
	static String k = "L" + System.nanoTime() % 100000000L;
	static volatile File chosen;

	@BeforeAll
	static void db() throws Exception {
		ro.prinezo.utils.noarch.Logger.getInstance(ro.prinezo.utils.noarch.Logger.WARNING, java.nio.file.Files.createTempFile("dever", ".log").toString());
		StringUtils.daemon = true;
		// Opens the connection only if another class has not already.
		if (TransactionManager.getInstance() == null) {
			DbConfig.create(5432, "127.0.0.1", "dever", true);
			TransactionManager.open();
		}
		answerDialogs(ClientLedgerImportTest::answer);
	}

	/**
	 * Volatile because test classes replace it while the event thread reads it.
	 */
	static volatile java.util.function.Consumer<java.awt.Container> answer;

	/** One daemon thread that hands every dialog's content to the last answer given (on the event thread) once the dialog has been visible for 100 ms: JOptionPane resets its value when its shown event arrives, so an earlier answer is lost. */
	static synchronized void answerDialogs(java.util.function.Consumer<java.awt.Container> answer) {
		// Starts the robot only once. Synchronized so two test classes cannot start two robots;
		// later calls only swap the answer.
		if (ClientLedgerImportTest.answer == null) {
			Thread robot = new Thread(() -> {
				java.util.Set<Window> seen = new java.util.HashSet<>();
				while (true) {
					java.util.Set<Window> visible = new java.util.HashSet<>();
					// A dialog is answered only if it was already visible on the previous pass, so
					// after at least 100 ms. It is answered again on every later pass while it
					// stays open.
					for (Window w : Window.getWindows())
						if (w instanceof JDialog && w.isVisible() && visible.add(w) && seen.contains(w))
							SwingUtilities.invokeLater(() -> {
								if (w.isVisible()) // one answer per dialog: a second call queued before it closed finds it hidden
									ClientLedgerImportTest.answer.accept(((JDialog) w).getContentPane());
							});
					seen = visible;
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			});
			robot.setDaemon(true);
			robot.start();
		}
		ClientLedgerImportTest.answer = answer;
	}

	/**
	 * Fills a chooser once per queued file; otherwise presses the first button found inside an
	 * option pane. Each return leaves only the current level of the recursion.
	 */
	static void answer(java.awt.Container c) {
		for (java.awt.Component x : c.getComponents()) {
			if (x instanceof JFileChooser && chosen != null) {
				((JFileChooser) x).setSelectedFile(chosen);
				// Cleared before approving, so a later pass over the same chooser leaves it alone.
				chosen = null;
				((JFileChooser) x).approveSelection();
				return;
			} else if (x instanceof JButton && SwingUtilities.getAncestorOfClass(JOptionPane.class, x) != null) {
				((JButton) x).doClick();
				return;
			} else if (x instanceof java.awt.Container)
				answer((java.awt.Container) x);
		}
	}

	/**
	 * All cells are text labels, so numbers and dates reach the importer as strings.
	 */
	static File xls(String[]... rows) throws Exception {
		File f = File.createTempFile("clienti", ".xls");
		jxl.write.WritableWorkbook w = jxl.Workbook.createWorkbook(f);
		jxl.write.WritableSheet s = w.createSheet("s", 0);
		for (int r = 0; r < rows.length; r++)
			for (int c = 0; c < rows[r].length; c++)
				s.addCell(new jxl.write.Label(c, r, rows[r][c]));
		w.write();
		w.close();
		return f;
	}

	static void importXls(File f) {
		// Set before the click, because the chooser is answered on the event thread.
		chosen = f;
		for (java.awt.Component c : new ActiuniPanel().getComponents())
			if (((JButton) c).getText().equals("Import clienti (xls)"))
				((JButton) c).doClick();
	}

	@Test
	void importsValidClientRowsFromXlsAndStopsOnInvalidRowsWhenNotConfirmed() throws Exception {
		String[] header = { "Nume", "Cod", "Adresa", "CUI", "Suma", "Telefon", "Inceput", "Sfarsit" };
		// Built before the import, so the check below proves an open list picks up the new row.
		ro.ixsanix.clienti.gui.PersJuridicaReport list = new ro.ixsanix.clienti.gui.PersJuridicaReport(null);
		importXls(xls(header, new String[] { "Alfa " + k, k + "A", "Str. 1", "RO" + k, "1500", "0722", "01/15/2026", "12/31/2026" }));
		Vector found = ClientManager.getInstance().findByCode(k + "A");
		TransactionManager.getInstance().release();
		assertEquals(1, found.size());
		assertEquals("Alfa " + k, found.get(0).toString());
		assertEquals("0722", ((Client) found.get(0)).getTelefonMobil());
		assertTrue(ro.ixsanix.clienti.gui.PersJuridicaReport.getAllRows(list).stream().anyMatch(r -> ((ClientRow) r).id == ((Client) found.get(0)).getId()));

		// Gama has only a name and code. Beta, though complete, is expected not to be saved.
		importXls(xls(header, new String[] { "Beta " + k, k + "B", "Str. 2", "RO1", "10" }, new String[] { "Gama " + k, k + "G" }));
		assertTrue(ClientManager.getInstance().findByCode(k + "B").isEmpty());
		TransactionManager.getInstance().release();
	}

	@Test
	void ledgerListsInvoicesAndPaymentsWithRunningBalanceAndExportsThem() throws Exception {
		int id = AppContext.createClient("Str. 3", "", "RO" + k, "Fisa " + k + " SRL", "", "", "", "", "", "");
		TransactionManager tm = TransactionManager.getInstance();
		java.sql.ResultSet rs = tm.getConnection().prepareStatement("insert into facturi_emise (id_client, serie_factura, numar, dateadd, status, total_general) values (" + id + ", 'FC', '1', '2026-11-02', 1, 119), ("
				+ id + ", 'FC', '2', '2026-11-20', 1, 238) returning id").executeQuery();
		rs.next();
		tm.getConnection().prepareStatement("insert into fisa_plati (id_factura_emisa, suma) values (" + rs.getInt(1) + ", 100)").execute();
		tm.commit();
		tm.release();

		FisaClientReport report = new FisaClientReport();
		JComboBox box = (JComboBox) report.getComponent(0);
		for (int i = 0; i < box.getItemCount(); i++)
			if (((Client) box.getItemAt(i)).getId() == id)
				box.setSelectedIndex(i);
		File f = File.createTempFile("fisa", ".xls");
		report.exportExcel(f);

		jxl.Sheet s = jxl.Workbook.getWorkbook(f).getSheet(0);
		// Header, two invoices and one payment; the last balance is 119 + 238 − 100 = 257.
		assertEquals(4, s.getRows());
		assertEquals("Sold", s.getCell(4, 0).getContents());
		assertEquals("INCASARE", s.getCell(5, 2).getContents());
		assertEquals(100, ((jxl.NumberCell) s.getCell(2, 2)).getValue());
		assertEquals(257, ((jxl.NumberCell) s.getCell(4, 3)).getValue());
	}
}
