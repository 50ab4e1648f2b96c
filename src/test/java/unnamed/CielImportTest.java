package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.ClientLedgerImportTest.xls;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ro.ixsanix.restaurant.gui.ActiuniPanel;
import ro.ixsanix.restaurant.gui.ShowRecipeDialog;
import ro.ixsanix.restaurant.logic.RestLogic;

/** Ciel text imports, XLS imports and the recipe picker, driven through the listeners with dialogs answered by a robot thread (needs DISPLAY). */
class CielImportTest {
	/**
	 * Up to six digits. Names carry it because nothing here deletes the imported rows, so reruns
	 * on one database stay apart.
	 */
	static String k = String.valueOf(System.nanoTime() % 1000000);
	static String wh = "Mag" + k, agent = "Ag" + k, client = "Client " + k + " SRL";
	static ConcurrentLinkedQueue<File> files = new ConcurrentLinkedQueue<>();
	static ConcurrentLinkedQueue<String> shown = new ConcurrentLinkedQueue<>();
	static ActiuniPanel panel;

	/**
	 * Returns the first column of the first row, or -1 when the query returns no row. Every call
	 * commits, so inserts made through it persist.
	 */
	static double number(String sql) throws Exception {
		TransactionManager tm = TransactionManager.getInstance();
		ResultSet rs = tm.getConnection().prepareStatement(sql).executeQuery();
		double d = rs.next() ? rs.getDouble(1) : -1;
		tm.commit();
		tm.release();
		return d;
	}

	/**
	 * The suffix starts at the first dot, so "art.txt" gives ".txt"; a name without a dot throws.
	 */
	static File file(String name, String... lines) throws Exception {
		File f = File.createTempFile(name, name.substring(name.indexOf('.')));
		Files.write(f.toPath(), String.join("\n", lines).getBytes());
		return f;
	}

	/**
	 * Pairs are (column index, text) placed on an n-column pipe-separated row. For example,
	 * cols(4, 0, "a", 2, "b") gives "a||b|".
	 */
	static String cols(int n, Object... pairs) {
		String[] c = new String[n];
		java.util.Arrays.fill(c, "");
		for (int i = 0; i < pairs.length; i += 2)
			c[(Integer) pairs[i]] = (String) pairs[i + 1];
		return String.join("|", c);
	}

	/**
	 * Files are queued before the click because the chooser opens inside the button's listener.
	 * Every child of the panel is cast to JButton, and an unknown label clicks nothing.
	 */
	static void click(String button, File... chosen) throws Exception {
		files.addAll(java.util.List.of(chosen));
		for (java.awt.Component c : panel.getComponents())
			if (((javax.swing.JButton) c).getText().equals(button))
				((javax.swing.JButton) c).doClick();
	}

	@BeforeAll
	static void data() throws Exception {
		ro.prinezo.utils.noarch.Logger.getInstance(ro.prinezo.utils.noarch.Logger.WARNING, Files.createTempFile("dever", ".log").toString());
		DbConfig.create(5432, "127.0.0.1", "dever", true);
		TransactionManager.open();
		// When 0.19 already exists the insert returns no row, and the -1 is ignored.
		number("insert into tva (valoare) select 0.19 where not exists (select 1 from tva where valoare = 0.19) returning id");
		// Source and destination of the transfer imported below.
		number("insert into magazii (nume, activ) values ('" + wh + "', true) returning id");
		number("insert into magazii (nume, activ) values ('" + wh + "B', true) returning id");
		number("insert into users (name, active) values ('" + agent + "', 1) returning id");
		// The robot thread is shared, so this replaces the answer registered by
		// ClientLedgerImportTest.
		ClientLedgerImportTest.answerDialogs(CielImportTest::answer);
		panel = new ActiuniPanel();
	}

	/**
	 * Every option pane is answered yes and its message is recorded. A file chooser is answered
	 * only while files are queued; otherwise it stays open and the robot thread retries it on its
	 * next pass.
	 */
	static void answer(java.awt.Container c) {
		for (java.awt.Component x : c.getComponents()) {
			if (x instanceof JOptionPane) {
				shown.add(String.valueOf(((JOptionPane) x).getMessage()));
				((JOptionPane) x).setValue(JOptionPane.YES_OPTION);
			} else if (x instanceof JFileChooser && !files.isEmpty()) {
				((JFileChooser) x).setSelectedFile(files.poll());
				((JFileChooser) x).approveSelection();
			} else if (x instanceof java.awt.Container)
				answer((java.awt.Container) x);
		}
	}

	@Test
	void importsArticlesCustomersNirAndInvoicesFromCielTextExports() throws Exception {
		// A two-field line sits next to the full one; only the full line is checked.
		click("Import articole Ciel", file("art.txt", cols(17, 0, "A" + k, 1, "Cafea " + k, 2, "Cat " + k, 16, "12.50"), "prea|scurta"));
		assertEquals(12.5, number("select s.sell_price from stocks s join produse_finite f on f.id_stock = s.id join products p on p.id = f.id_product where p.label = 'Cafea " + k + "'"));
		assertEquals(1, number("select count(*) from subcategories where label = 'Cat " + k + "'"));

		// Built before the import, so the check below proves an open list picks up the new client.
		ro.ixsanix.clienti.gui.PersJuridicaReport list = new ro.ixsanix.clienti.gui.PersJuridicaReport(null);
		click("Import clienti Ciel", file("cli.txt", cols(31, 1, client, 6, "C" + k, 7, "Str 1", 8, "Iasi", 20, "30", 21, "1000", 22, agent, 30, "RO" + k)));
		Vector found = ClientManager.getInstance().findByCode("C" + k);
		assertEquals(1, found.size());
		assertEquals(30, number("select scadenta from clienti where cod = 'C" + k + "'"));
		assertTrue(ro.ixsanix.clienti.gui.PersJuridicaReport.getAllRows(list).stream().anyMatch(r -> ((ClientRow) r).id == ((ro.ixsanix.utils.Client) found.get(0)).getId()));

		// One line file feeds both the NIR and the invoice: quantity 2 at 50.00, so the invoice
		// check expects 2 × 50.00 = 100.
		String tr = "7" + k + "|A" + k + "|Cafea " + k + "|buc|2|50.00";
		// Header file first, then the line file, in the order the two choosers open.
		click("Import intrari marfa (NIR) Ciel", file("nir.txt", cols(14, 0, "7" + k, 1, "01/03/2026", 4, "Furnizor: " + client, 5, wh, 11, "100.00", 12, "19.00", 13, "119.00")), file("tr.txt", tr));
		assertEquals(119, number("select total from intrari_furnizori where numar = '7" + k + "'"));
		assertEquals(2, number("select cantitate from intrari_furnizori_items i join intrari_furnizori f on f.id = i.id_intrare where f.numar = '7" + k + "'"));

		click("Import facturi vanzare Ciel", file("fv.txt", cols(14, 0, "7" + k, 1, "02/03/2026", 2, "Validat", 4, "Client: " + client, 5, wh, 6, agent, 7, "30/03/2026", 11, "100.00", 12, "19.00", 13, "119.00")), file("tr.txt", tr));
		assertEquals(100, number("select i.quantity * i.sell_price_fara_tva from facturi_emise_items i join facturi_emise f on f.id = i.id_factura join clienti c on c.id = f.id_client where c.cod = 'C" + k + "'"));
	}

	@Test
	void failedSalesInvoiceImportIsNotReportedAsDone() throws Exception {
		// Messages collect across tests.
		shown.clear();
		// Four columns where a full export has fourteen. The error message must appear and the
		// success message must not.
		click("Import facturi vanzare Ciel", file("fv.txt", cols(4, 0, "8" + k, 1, "02/03/2026", 2, "Validat")), file("tr.txt", "8" + k + "|A" + k + "|Cafea " + k + "|buc|1|10.00"));
		assertTrue(shown.stream().anyMatch(m -> m.startsWith("Export din Ciel (facturi vanzare)")), shown.toString());
		assertFalse(shown.contains("Import efectuat"), shown.toString());
	}

	@Test
	void importsTransfersFinishedProductsAndRecipesFromXlsAndPicksARecipe() throws Exception {
		// The category does not exist yet, so this row is skipped.
		click("Import produse finite (xls)", xls(new String[] { "Denumire", "Cod", "Pret", "Categorie", "UM" }, new String[] { "Apa " + k, "B" + k, "5", "Bauturi" + k, "" }));
		assertEquals(0, number("select count(*) from products where label = 'Apa " + k + "'"), "categoria lipsa: linie ignorata");
		ProductCatalog.getInstance().createCategory(ProductCatalog.getInstance().createSection("Sectie" + k, "", ""), "Bauturi" + k, 0, "", 1, false, 0);
		// This file has no header row.
		click("Import produse finite (xls)", xls(new String[] { "Apa " + k, "B" + k, "5", "Bauturi" + k, "sticla" }));
		assertEquals(5, number("select s.sell_price from stocks s join produse_finite f on f.id_stock = s.id join products p on p.id = f.id_product where p.label = 'Apa " + k + "'"));

		// Moving 3 shows as consumption in the first warehouse and as receipt in the second.
		click("Import transferuri Ciel (xls)", xls(new String[] { "Apa " + k, wh, wh + "B", "3", "05.03.2026" }));
		assertEquals(3, number("select f.consum from fisa_stoc f join stocks s on s.id = f.id_stock join magazii m on m.id = f.id_magazie where s.nume = 'Apa " + k + "' and m.nume = '" + wh + "'"));
		assertEquals(3, number("select f.intrari from fisa_stoc f join stocks s on s.id = f.id_stock join magazii m on m.id = f.id_magazie where s.nume = 'Apa " + k + "' and m.nume = '" + wh + "B'"));

		click("Import retete (xls)", xls(new String[] { "Apa " + k, "Apa " + k, "0.5" }, new String[] { "Nimic" + k, "Apa " + k, "1" }));
		Vector<Recipe> recipes = RestLogic.getInstance().getRecipes();
		// Keeps only this run's recipes.
		recipes.removeIf(r -> !r.name.startsWith("Apa " + k));
		assertEquals(1, recipes.size());

		ShowRecipeDialog d = new ShowRecipeDialog(new JPanel(), recipes);
		// Waits for the dialog, then double-clicks the first cell on the event thread once a
		// second until a recipe is chosen or the dialog hides.
		new Thread(() -> {
			while (!ShowRecipeDialog.getDialog(d).isShowing())
				Thread.onSpinWait();
			while (ShowRecipeDialog.getDialog(d).isShowing() && d.selectedId == -1) {
				SwingUtilities.invokeLater(() -> {
					javax.swing.JTable t = ShowRecipeDialog.getRecipeTable(d);
					java.awt.Rectangle r = t.getCellRect(0, 0, true);
					t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 1, r.y + 1, 2, false));
				});
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}).start();
		// Returns after the dialog closes; the selection comes from the thread above.
		d.show();
		assertEquals(recipes.get(0).id, d.selectedId);
		assertEquals(0.5, d.selectedAmount);
	}
}
