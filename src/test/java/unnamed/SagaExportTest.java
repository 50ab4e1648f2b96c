package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.FacturiLogicTest.id;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SagaExportTest {
	@TempDir
	static Path dir;

	@BeforeAll
	static void db() throws Exception {
		ro.prinezo.utils.noarch.Logger.getInstance(ro.prinezo.utils.noarch.Logger.WARNING, java.nio.file.Files.createTempFile("dever", ".log").toString());
		DbConfig.create(5432, "127.0.0.1", "dever", true);
		TransactionManager.open();
	}

	/** Reads a dBASE III file: list of records, each a map field name -> trimmed text. */
	static List<Map<String, String>> readDbf(File f) throws Exception {
		byte[] b = Files.readAllBytes(f.toPath());
		assertEquals(3, b[0]);
		int n = (b[4] & 0xff) | (b[5] & 0xff) << 8, header = (b[8] & 0xff) | (b[9] & 0xff) << 8, len = (b[10] & 0xff) | (b[11] & 0xff) << 8;
		List<String> names = new ArrayList<>();
		List<Integer> sizes = new ArrayList<>();
		for (int p = 32; b[p] != 0x0D; p += 32) {
			names.add(new String(b, p, 11).trim().replace("\0", ""));
			sizes.add(b[p + 16] & 0xff);
		}
		List<Map<String, String>> rows = new ArrayList<>();
		for (int r = 0; r < n; r++) {
			Map<String, String> row = new LinkedHashMap<>();
			int p = header + r * len + 1;
			for (int i = 0; i < names.size(); i++) {
				row.put(names.get(i), new String(b, p, sizes.get(i), Charset.forName("windows-1250")).trim());
				p += sizes.get(i);
			}
			rows.add(row);
		}
		assertEquals(0x1A, b[header + n * len]);
		return rows;
	}

	@Test
	void cashReceiptsExportedAsNoteContabile() throws Exception {
		String y = String.valueOf(2100 + System.nanoTime() % 800);
		int cash = id("insert into tip_plata (label, ecr_mapping) values ('Numerar', '1') returning id");
		int card = id("insert into tip_plata (label, ecr_mapping) values ('Card', '2') returning id");
		int till = id("insert into case_marcat (cod) values ('L1') returning id");
		int pj = id("insert into persoane_juridice (denumire, cui) values ('Beta SRL', 'RO777') returning id");
		int client = id("insert into clienti (idpersjuridica, status) values (" + pj + ", 1) returning id");
		int known = id("insert into orders (stop_time, id_casa, id_client, cod_fiscal) values ('" + y + "-03-02 10:00', " + till + ", " + client + ", 'RO777') returning id");
		int walkIn = id("insert into orders (stop_time, id_casa) values ('" + y + "-03-02 11:00', " + till + ") returning id");
		id("insert into plati (id_order, id_tip_plata, valoare) values (" + known + ", " + card + ", 50), (" + walkIn + ", " + cash + ", 20.5), (" + walkIn + ", " + cash + ", 9.5) returning 1");
		Map<Integer, ro.ixsanix.utils.Client> clients = new LinkedHashMap<>();
		clients.put(client, ClientManager.getInstance().loadClient(client));
		PartnerLookup partners = SagaFileExporter.createPartnerLookup(new LinkedHashMap<>(), new Counter(), new Counter());
		java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
		SagaMonetarExporter.getInstance().exportMonetar(f.parse(y + "-03-02"), f.parse(y + "-03-03"), dir.toString(), java.util.Set.of(known), clients, partners, new LinkedHashMap<>());
		List<Map<String, String>> casa = readDbf(dir.resolve("NC_02.03." + y + "_03.03." + y + "_MonetarClientCasa.DBF").toFile());
		assertEquals(1, casa.size());
		assertEquals("5311", casa.get(0).get("CONT_D"));
		assertEquals("4111", casa.get(0).get("CONT_C"));
		assertEquals("30.00", casa.get(0).get("SUMA"));
		assertEquals(y + "0302", casa.get(0).get("DATA"));
		assertEquals("Z_0203" + y.substring(2) + "_L1", casa.get(0).get("NR_DOC"));
		List<Map<String, String>> known1 = readDbf(dir.resolve("NC_02.03." + y + "_03.03." + y + "_MonetarClientCunoscut.DBF").toFile());
		assertEquals("5125", known1.get(0).get("CONT_D"));
		assertEquals("4111.00001", known1.get(0).get("CONT_C"));
		assertEquals("50.00", known1.get(0).get("SUMA"));
	}

	@Test
	void supplierListFromSagaXlsAndNewPartnersExportedToDbf() throws Exception {
		File xls = ClientLedgerImportTest.xls(new String[] { "Cod", "Denumire", "Cod fiscal", "Cont" }, new String[] { "00007", "ALFA SRL", "RO 123456", "401.00012" }, new String[] { "00003", "GAMA SRL", "555", "4111.00002" });

		Map<Long, PartnerBean> partners = new LinkedHashMap<>();
		Counter code = new Counter(), analitic = new Counter();
		assertTrue(SagaFileExporter.importXls(xls.getPath(), "401", partners, code, analitic));
		assertEquals(1, partners.size());
		PartnerBean alfa = partners.get(123456L);
		assertEquals("00012", alfa.analitic);
		assertTrue(alfa.importedFromSaga);

		PartnerLookup lookup = SagaFileExporter.createPartnerLookup(partners, code, analitic);
		PartnerBean beta = lookup.getOrCreatePartner("RO999", "BETA SRL", "RO", true);
		assertEquals("00008", beta.code);
		assertEquals("00013", beta.analitic);
		assertSame(beta, lookup.getOrCreatePartner("999", "x", "RO", false));
		assertNull(lookup.getOrCreatePartner("abc", "x", "RO", false));

		SagaFileExporter.getInstance().exportTable(dir.toString(), new Date(), new Date(), new SupplierExportSpec(), new ArrayList<>(partners.values()));
		File[] out = dir.toFile().listFiles((d, n) -> n.startsWith("Furnizori_") && n.endsWith(".DBF"));
		assertEquals(1, out.length);
		List<Map<String, String>> dbf = readDbf(out[0]);
		assertEquals(1, dbf.size());
		assertEquals("{COD=00008, DENUMIRE=BETA SRL, COD_FISCAL=999, ANALITIC=401.00013, TARA=RO, IS_TVA=1}", dbf.get(0).toString());
	}
	@Test
	void sagaXlsRowsWithoutAnaliticOrWithTextCodeDoNotAbortTheImport() throws Exception {
		File xls = ClientLedgerImportTest.xls(new String[] { "00007", "ALFA SRL", "RO 123456", "401.00012" }, new String[] { "00009", "DELTA SRL", "RO 42" },
				new String[] { "F10", "GAMA SRL", "777", "401.00020" });
		Map<Long, PartnerBean> partners = new LinkedHashMap<>();
		Counter code = new Counter(), analitic = new Counter();
		assertTrue(SagaFileExporter.importXls(xls.getPath(), "401", partners, code, analitic));
		assertEquals(List.of(123456L, 777L), new ArrayList<>(partners.keySet()));
		assertEquals("GAMA SRL", partners.get(777L).name);
		assertEquals(List.of(7.0, 20.0), List.of(code.value, analitic.value));
	}

	@Test
	void missingAccountIsReportedOnEveryExportAndNoFileIsWritten() throws Exception {
		String y = String.valueOf(2100 + System.nanoTime() % 800), type = "NC" + System.nanoTime() % 100000000;
		java.util.concurrent.Callable<Vector<String>> export = nirPurchase(y, type, null);
		for (int run = 1; run <= 2; run++) {
			assertEquals("[CONT CREDIT NECOMPLETAT PT TIP ARTICOL " + type + "]", export.call().toString(), "run " + run);
			assertEquals(0, dir.toFile().listFiles((d, n) -> n.startsWith("IN_06.05." + y)).length, "run " + run);
		}
	}

	@Test
	void salesReceiptsExportedAsIesiri() throws Exception {
		String y = String.valueOf(2100 + System.nanoTime() % 800);
		int cat = id("insert into subcategories (label) values ('Bauturi') returning id");
		int mag = id("insert into magazii (nume, cod, adresa, oras) values ('Bar', '345', '371.1', 'CP1') returning id");
		int um = id("insert into unitati (nume) values ('buc') returning id");
		int at = id("insert into tipuri_articole (cod, tip_stoc, cont_debit) values ('M', 'MARFA', '707') returning id");
		int st = id("insert into stocks (nume, id_magazie, id_unitate, id_tip_articol) values ('Apa', " + mag + ", " + um + ", " + at + ") returning id");
		int till = id("insert into case_marcat (cod) values ('L2') returning id");
		int order = id("insert into orders (stop_time, cod_fiscal, id_casa) values ('" + y + "-04-05 12:00', 'RO123456', " + till + ") returning id");
		int prod = id("insert into products (label) values ('Apa') returning id");
		id("insert into produse_finite (id_product, id_stock) values (" + prod + ", " + st + ") returning 1");
		id("insert into sales (id_order, id_product, quantity, price, tva) values (" + order + ", " + prod + ", 2, 11.9, 0.19) returning 1");
		int serviceType = id("insert into tipuri_articole (cod, tip_stoc, cont_debit) values ('S', 'SERVICIU', '704') returning id");
		int service = id("insert into products (label) values ('Servire') returning id");
		id("insert into sales (id_order, id_product, quantity, price, tva) values (" + order + ", " + service + ", 1, 5.95, 0.19) returning 1");
		id("insert into orders (stop_time, cod_fiscal, id_casa) values ('" + y + "-04-05 13:00', 'RO123456', " + till + ") returning id"); // a receipt without lines
		ro.ixsanix.nomenclatura.Product p = new ro.ixsanix.nomenclatura.Product();
		p.setId(prod);
		p.setName("Apă plată");
		p.setIdCategorie(cat);
		ro.ixsanix.nomenclatura.Product s = new ro.ixsanix.nomenclatura.Product();
		s.setId(service);
		s.setName("Servire");
		s.setIdCategorie(cat);
		java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
		Date start = f.parse(y + "-04-05"), stop = f.parse(y + "-04-06");
		List<InvoiceHeader> bonuri = FacturaRepository.getInstance().findBetween(new java.sql.Timestamp(start.getTime()), new java.sql.Timestamp(stop.getTime()));
		Map<Integer, String> names = new LinkedHashMap<>();
		java.util.concurrent.Callable<Vector<String>> export = () -> SagaExporter.getInstance().exportSagaOutputs(bonuri, start, stop, dir.toString(), new LinkedHashMap<>(), Map.of(st, new ro.ixsanix.stocks.Stock(st, "Apa", um, at)),
				Map.of(service, serviceType), Map.of(prod, p, service, s), ro.ixsanix.stocks.StockLogic.getInstance().getStocksByProducts(new Integer[] { prod }),
				SagaFileExporter.createPartnerLookup(new LinkedHashMap<>(), new Counter(), new Counter()), names);
		Vector<String> errors = export.call();
		assertEquals("[]", errors.toString());
		assertEquals("D_OID" + order, names.get(order));
		File[] out = dir.toFile().listFiles((d, n) -> n.startsWith("IE_05.04." + y));
		List<Map<String, String>> dbf = readDbf(out[0]);
		assertEquals(2, dbf.size());
		assertEquals("{NR_IESIRE=D_OID" + order + ", COD=00001, DATA=" + y + "0405, SCADENT=" + y + "0405, TIP=B, TVAI=0, DEN_ART=APA PLATA, UM=buc, CANTITATE=2.000, DEN_TIP=Nedefinit, "
				+ "TVA_ART=19, VALOARE=20.00, TVA=3.80, CONT=707.371.1.19, GRUPA=CP1, INF_SUPLM=}", dbf.get(0).toString());
		assertEquals("", dbf.get(1).get("GRUPA"), "a line without a warehouse has no profit centre");
		id("update magazii set adresa = null where id = " + mag + " returning 1");
		errors = export.call();
		assertEquals("[CONT MARFURI NECOMPLETAT PT MAGAZIA Bar]", errors.toString());
	}
	@Test
	void nirPurchasesExportedAsIntrari() throws Exception {
		String y = String.valueOf(2100 + System.nanoTime() % 800);
		Vector<String> errors = nirPurchase(y, "M", "371").call();
		assertEquals("[]", errors.toString());
		File[] out = dir.toFile().listFiles((d, n) -> n.startsWith("IN_06.05." + y));
		assertEquals("[{NR_NIR=77, NR_INTRARE=D_F12, COD=00001, DATA=" + y + "0506, SCADENT=" + y + "0606, TIP=, TVAI=0, DEN_ART=Zahar, UM=kg, CANTITATE=10.000, "
				+ "DEN_TIP=Nedefinit, TVA_ART=9, VALOARE=25.00, TVA=2.25, CONT=371.1.9, PRET_VANZ=4.36, GRUPA=G1}]", readDbf(out[0]).toString());
	}

	/** A NIR purchase of 10 kg Zahar at 2.5 on <y>-05-06, of an article type with this code and credit account, and its export as SAGA intrari. */
	java.util.concurrent.Callable<Vector<String>> nirPurchase(String y, String type, String creditAccount) throws Exception {
		int tva = id("insert into tva (valoare) values (0.09) returning id");
		int sub = id("insert into subcategories (label, id_tva) values ('Alimente', " + tva + ") returning id");
		int mag = id("insert into magazii (nume, cod, adresa, cif) values ('Depozit', '301', '1', 'G1') returning id");
		int um = id("insert into unitati (nume) values ('kg') returning id");
		int at = id("insert into tipuri_articole (cod, tip_stoc, cont_credit) values ('" + type + "', 'MARFA', " + (creditAccount == null ? "null" : "'" + creditAccount + "'") + ") returning id");
		int st = id("insert into stocks (nume, id_magazie, id_unitate, id_tip_articol, id_subcategory, sell_price) values ('Zahar', " + mag + ", " + um + ", " + at + ", " + sub + ", 4) returning id");
		int prod = id("insert into products (label) values ('Zahar') returning id");
		id("insert into produse_finite (id_product, id_stock) values (" + prod + ", " + st + ") returning 1");
		int pj = id("insert into persoane_juridice (denumire, cui) values ('Furnizor SRL', 'RO888') returning id");
		int client = id("insert into clienti (idpersjuridica, status) values (" + pj + ", 1) returning id");
		int nir = id("insert into nir (numar, activ) values (77, true) returning id");
		int doc = id("insert into intrari_furnizori (numar, data, scadenta, id_client, id_nir, tip_document) values ('F12', '" + y + "-05-06', '" + y + "-06-06', " + client + ", " + nir + ", 1) returning id");
		id("insert into intrari_furnizori_items (id_intrare, id_product, id_magazie, cantitate, pret) values (" + doc + ", " + prod + ", " + mag + ", 10, 2.5) returning 1");
		java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
		return () -> SagaIntrariExporter.getInstance().exportIntrari(f.parse(y + "-05-06"), f.parse(y + "-05-07"), dir.toString(),
				Map.of(client, ClientManager.getInstance().loadClient(client)), Map.of(st, new ro.ixsanix.stocks.Stock(st, "Zahar", um, at)),
				SagaFileExporter.createPartnerLookup(new LinkedHashMap<>(), new Counter(), new Counter()));
	}

	/** The item of the main window's menu with this text. */
	static javax.swing.JMenuItem menuItem(String text) throws Exception {
		java.lang.reflect.Field bar = Dever.class.getDeclaredField("menuBar");
		bar.setAccessible(true);
		javax.swing.JMenuBar menus = (javax.swing.JMenuBar) bar.get(null);
		for (int i = 0; i < menus.getMenuCount(); i++)
			for (java.awt.Component item : menus.getMenu(i).getMenuComponents())
				if (((javax.swing.JMenuItem) item).getText().equals(text))
					return (javax.swing.JMenuItem) item;
		return null;
	}

	@Test
	void exportSagaMenuAsksPeriodAndPartnerFilesThenWritesEveryDbf() throws Exception {
		String y = String.valueOf(2100 + System.nanoTime() % 800);
		int sub = id("insert into subcategories (label) values ('Sucuri') returning id");
		int mag = id("insert into magazii (nume, cod, adresa, oras, cif) values ('Bar', '345', '371.1', 'CP1', 'G1') returning id");
		int um = id("insert into unitati (nume) values ('buc') returning id");
		int at = id("insert into tipuri_articole (cod, tip_stoc, cont_debit, cont_credit) values ('M', 'MARFA', '707', '371') returning id");
		int tva = id("insert into tva (valoare) values (0.19) returning id");
		id("update subcategories set id_tva = " + tva + " where id = " + sub + " returning 1");
		int st = id("insert into stocks (nume, id_magazie, id_unitate, id_tip_articol, id_subcategory, sell_price) values ('Suc', " + mag + ", " + um + ", " + at + ", " + sub + ", 10) returning id");
		int prod = id("insert into products (label, id_subcategory) values ('Suc', " + sub + ") returning id");
		id("insert into produse_finite (id_product, id_stock) values (" + prod + ", " + st + ") returning 1");
		int pj = id("insert into persoane_juridice (denumire, cui) values ('Furnizor Meniu SRL', 'RO616161') returning id");
		int supplier = id("insert into clienti (idpersjuridica, status) values (" + pj + ", 1) returning id");
		int nir = id("insert into nir (numar, activ) values (902, true) returning id");
		int doc = id("insert into intrari_furnizori (numar, data, scadenta, id_client, id_nir, tip_document) values ('FM1', '" + y + "-11-05', '" + y + "-12-05', " + supplier + ", " + nir + ", 1) returning id");
		id("insert into intrari_furnizori_items (id_intrare, id_product, id_magazie, cantitate, pret) values (" + doc + ", " + prod + ", " + mag + ", 20, 4.5) returning 1");
		int till = id("insert into case_marcat (cod) values ('M1') returning id");
		int order = id("insert into orders (stop_time, cod_fiscal, id_casa) values ('" + y + "-11-10 12:00', 'RO424242', " + till + ") returning id");
		id("insert into sales (id_order, id_product, quantity, price, tva) values (" + order + ", " + prod + ", 3, 11.9, 0.19) returning 1");
		java.util.concurrent.ConcurrentLinkedQueue<File> chosen = new java.util.concurrent.ConcurrentLinkedQueue<>(List.of(xls("4111.00004"), xls("401.00007")));
		ClientLedgerImportTest.answerDialogs(c -> answer(c, y, chosen));
		StringUtils.daemon = true;
		AppSettings2.getInstance().folderName = "target/saga" + y;
		ro.ixsanix.facturi.gui.AddFacturaPanel.registerMenus();
		menuItem("Export SAGA").doClick();
		File[] folders = new File("target/saga" + y + "/saganew").listFiles();
		String[] names = folders[0].list();
		java.util.Arrays.sort(names);
		assertEquals(6, names.length, String.join(",", names));
		assertTrue(names[0].startsWith("Clienti_01.11." + y + "_01.12." + y) && names[2].startsWith("IE_") && names[3].startsWith("IN_") && names[4].endsWith("MonetarClientCasa.DBF"));
		assertEquals("424242", readDbf(new File(folders[0], names[0])).get(0).get("COD_FISCAL"));
		assertEquals("Furnizor Meniu SRL", readDbf(new File(folders[0], names[1])).get(0).get("DENUMIRE"));
		assertEquals("30.00", readDbf(new File(folders[0], names[2])).get(0).get("VALOARE"));
		assertEquals("90.00", readDbf(new File(folders[0], names[3])).get(0).get("VALOARE"));
	}

	static File xls(String account) throws Exception {
		return ClientLedgerImportTest.xls(new String[] { "00001", "", "111222", account });
	}

	static void answer(java.awt.Container c, String y, java.util.Queue<File> chosen) {
		for (java.awt.Component x : c.getComponents()) {
			if (x instanceof javax.swing.JOptionPane) {
				Object[] fields = (Object[]) ((javax.swing.JOptionPane) x).getMessage();
				((javax.swing.JTextField) fields[1]).setText("01.11." + y);
				((javax.swing.JTextField) fields[3]).setText("01.12." + y);
				((javax.swing.JOptionPane) x).setValue(javax.swing.JOptionPane.OK_OPTION);
			} else if (x instanceof javax.swing.JFileChooser && !chosen.isEmpty()) {
				((javax.swing.JFileChooser) x).setSelectedFile(chosen.poll());
				((javax.swing.JFileChooser) x).approveSelection();
			} else if (x instanceof java.awt.Container)
				answer((java.awt.Container) x, y, chosen);
		}
	}
}
