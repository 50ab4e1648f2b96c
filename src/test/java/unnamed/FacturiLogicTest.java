package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ro.ixsanix.facturi.Delegat;
import ro.ixsanix.facturi.efactura.EFacturaStatusIncarcareEnum;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.ixsanix.utils.facturi.FacturaItemView;
import standin.EFacturaStandIn;

class FacturiLogicTest {
	static int clientId, productId;
	/**
	 * The digits after "T" are also used as invoice numbers. The offsets 100000 to 700000 give
	 * each screen test its own number.
	 */
	static String series = "T" + (System.nanoTime() % 100000);
	static Timestamp date = Timestamp.valueOf("2026-05-04 10:00:00");

	/**
	 * Reads the first int of the first row and commits, so every call is its own transaction. The
	 * SQL must return a row, which is why inserts add "returning".
	 */
	static int id(String sql) throws Exception {
		TransactionManager tm = TransactionManager.getInstance();
		ResultSet rs = tm.getConnection().prepareStatement(sql).executeQuery();
		rs.next();
		int id = rs.getInt(1);
		tm.commit();
		tm.release();
		return id;
	}

	@BeforeAll
	static void data() throws Exception {
		StringUtils.daemon = true;
		ro.prinezo.utils.noarch.Logger.getInstance(ro.prinezo.utils.noarch.Logger.WARNING, Files.createTempFile("dever", ".log").toString());
		DbConfig.create(5432, "127.0.0.1", "dever", true);
		TransactionManager.open();
		int pj = id("insert into persoane_juridice (denumire, cui, j) values ('Client Test SRL', 'RO1234567', 'J40/1/2020') returning id");
		int country = id("insert into countries (name, code) values ('Romania', 'RO') returning id");
		int county = id("insert into judete (nume, cod) values ('Bucuresti', 'B') returning id");
		clientId = id("insert into clienti (idpersjuridica, status, adresa, oras, id_tara, id_judet) values (" + pj + ", 1, 'Str. Lunga 1', 'Bucuresti', " + country + ", " + county + ") returning id");
		productId = id("insert into products (label, status) values ('Cafea boabe', 1) returning id");
	}

	static Vector<FacturaItemView> items(double quantity) {
		Vector<FacturaItemView> v = new Vector<>();
		// Unit price is 11.9 with VAT and 10 without at 19%. The VAT is 1.9 per unit, so 3.8 for
		// quantity 2.
		v.add(FacturiLogic.createItemView(quantity, -1, productId, UiStrings.faraDescarcare, 11.9, 10, 1.9 * quantity, "Cafea", "C1", "", 0.19));
		return v;
	}

	static Invoice find(int invoiceId) {
		Hashtable h = new Hashtable();
		h.put(DateRangeKeys.CLIENT, clientId);
		h.put(DateRangeKeys.STATUS, -1);
		h.put("Agent", -1);
		h.put("Factura Emisa Id", invoiceId);
		h.put(DateRangeKeys.START, Timestamp.valueOf("2026-05-01 00:00:00"));
		h.put(DateRangeKeys.STOP, Timestamp.valueOf("2026-06-01 00:00:00"));
		Vector<Invoice> v = FacturiLogic.getInstance().findInvoices(h, -1);
		return v.isEmpty() ? null : v.get(0);
	}

	static int save(int number) {
		// The totals 20 + 3.8 = 23.8 match items(2).
		return FacturiLogic.getInstance().saveInvoice(clientId, 20, 3.8, 23.8, series, number, date, items(2), -1, date, 4, new Vector<>(), "", "", false, 2, -1,
				COMANDA_TYPE.EFECTUAT, "OP", null, new Delegat());
	}

	@Test
	void issueUpdateCancelAndDeleteInvoice() throws Exception {
		FacturiLogic logic = FacturiLogic.getInstance();
		int id = save(1);
		Invoice inv = find(id);
		assertEquals(23.8, inv.totalGeneral, 0.001);
		assertEquals("RO1234567", inv.clientCode);
		assertEquals(0.19, logic.loadInvoiceItems(id).get(0).getCotaTva());
		// Saving creates exactly one documente row.
		assertEquals(1, id("select count(*) from documente where id_factura_emisa = " + id));

		// With 3 units the totals are 30 + 5.7 = 35.7.
		logic.updateInvoice(inv, clientId, 30, 5.7, 35.7, series, 1, date, date, items(3), 4, 4, "", "", false, 2, -1, COMANDA_TYPE.EFECTUAT, "OP", null, new Delegat());
		inv = find(id);
		assertEquals(35.7, inv.totalGeneral, 0.001);
		assertEquals(3.0, logic.loadInvoiceItems(id).get(0).getCantitate());

		// cancelInvoice leaves the commit to the caller. A cancelled invoice has status 5 and
		// total 0.
		logic.cancelInvoice(inv, 2);
		logic.dbSession.commit();
		logic.dbSession.release();
		inv = find(id);
		assertEquals(5, inv.statusFactura);
		assertEquals(0, inv.totalGeneral);

		logic.deleteInvoice(id, inv.dateAdd, true);
		assertNull(find(id));
	}

	static EFacturaStatusIncarcareEnum export(int id) throws Exception {
		Vector<Invoice> one = new Vector<>();
		one.add(find(id));
		FacturiLogic.getInstance().exportBulkEfactura(one, false);
		// Export runs in the background, so this polls for at most 50 × 100 ms for the stored
		// reference before the status update.
		for (int i = 0; i < 50 && id("select count(*) from facturi_emise where efactura_status = 0 and efactura_reference is not null and id = " + id) == 0; i++)
			Thread.sleep(100);
		FacturiLogic.getInstance().updateBulkEfacturaStatus(null);
		return find(id).efacturaStatus;
	}

	@Test
	void invoiceDocumentXmlAndPdf() throws Exception {
		Path dir = Files.createTempDirectory("facturi");
		// generateInvoiceFile also writes factura_<number>.xml into the directory named by this
		// setting.
		AppSettings.getInstance().setString("facturareExportFacturaXmlDirectory", dir.toString());
		String file = FacturiLogic.getInstance().generateInvoiceFile("Dever SRL", "RO999", "J1", "Str 1", "B", "Banca", "RO49", "", "5", "04.05.2026", items(2), "Client Test SRL",
				"RO1234567", "23.80", "Bucuresti", "RO", "B", "", "", "RON", series, "04.06.2026", "", "", "", "", "", false, "", -1, null, "", "", "", "", "", new Hashtable(), -1);
		assertTrue(Files.readString(Path.of(file)).contains("cotatva=\"0.19\""));
		assertTrue(Files.readString(dir.resolve("factura_5.xml")).contains("cotatva=\"0.19\""));
		FacturiLogic.buildInvoiceDocument("Client Test SRL", "J2", "RO1234567", "Str 2", "B", "RO50", "BT", "Director", "OP", items(2), series + "5", "1", "Ion", false, 23.8, null, "", "");
		// Read as ISO-8859-1 so every byte maps to one char and the "%PDF" check does not depend
		// on UTF-8 decoding.
		assertTrue(Files.readString(Path.of(ro.prinezo.utils.noarch.FileUtils.getTempDir(), "factura_" + series + "5.pdf"), java.nio.charset.StandardCharsets.ISO_8859_1).startsWith("%PDF"));
	}

	@Test
	void receiptNumberAndPaymentOnFiscalPrinter() throws Exception {
		SerialDevicesTest.fiscalPrinter("");
		id("insert into tip_plata (label, ecr_mapping) values ('Numerar', '1') returning id");
		AppSettings2.getInstance().receiptSeries = series + "=*";
		Hashtable<String, String> first = FacturiLogic.getReceiptNumbers(null, "ana");
		// Each call advances the receipt number by one.
		assertEquals(Integer.parseInt(first.get("numar_chitanta")) + 1, Integer.parseInt(FacturiLogic.getReceiptNumbers(null, "ana").get("numar_chitanta")));
		FacturiLogic.printInvoiceDoc(23.8, "Chitanta " + series, 0, 7, 1);
		// The printed total has two decimals and the quantity has three.
		assertTrue(SerialDevicesTest.fiscalPrinter("S;Factura 7;").contains("R;7\nreceived: S;Factura 7;23.80;1.000;1\nreceived: P;"));
		int number = Integer.parseInt(series.substring(1)) + 300000;
		// The buttons are 0 add line, 1 save and 6 cash-in. Cash-in prints the 11.90 line and
		// records the full payment, so nothing remains due.
		java.util.function.IntConsumer click = screen(number, "11.90");
		click.accept(0);
		click.accept(1);
		click.accept(6);
		assertTrue(SerialDevicesTest.fiscalPrinter("S;Factura " + number + ";").contains("S;Factura " + number + ";11.90;1.000;1\n"));
		assertTrue(FacturiLogic.getInstance().getDocumentRows(clientId, -1).stream().anyMatch(e -> e.numar.equals("" + number) && e.sumaAchitata == 11.9 && e.rest == 0));
	}

	@Test
	void screenSavesANewInvoiceAfterTheShownOneIsDeleted() throws Exception {
		int number = Integer.parseInt(series.substring(1)) + 600000;
		java.util.function.IntConsumer click = screen(number, "11.90");
		click.accept(0);
		click.accept(1);
		// Button 4 deletes the shown invoice, and the next save creates a new one.
		click.accept(4);
		assertEquals(0, id("select count(*) from facturi_emise where numar = '" + number + "'"));
		click.accept(1);
		assertEquals(1, id("select count(*) from facturi_emise where numar = '" + number + "'"));
	}

	@Test
	void screenCashInStoresNoPaymentWhenTheFiscalPrinterConfigIsMissing() throws Exception {
		// The cached printer is cleared by reflection so cash-in has to load a config file that
		// does not exist. All three values are restored in finally so later tests keep their
		// printer.
		java.lang.reflect.Field ecr = ro.ixsanix.restaurant.logic.RestLogic.class.getDeclaredField("ecr");
		ecr.setAccessible(true);
		Object printer = ecr.get(ro.ixsanix.restaurant.logic.RestLogic.getInstance());
		AppSettings2 settings = AppSettings2.getInstance();
		String config = settings.ecrConfig, receipts = settings.receiptSeries;
		try {
			ecr.set(ro.ixsanix.restaurant.logic.RestLogic.getInstance(), null);
			settings.ecrConfig = Files.createTempDirectory("ecr").resolve("lipsa.properties").toString();
			settings.receiptSeries = series + "=*";
			id("insert into tip_plata (label, ecr_mapping) values ('Numerar', '1') returning id");
			int number = Integer.parseInt(series.substring(1)) + 700000;
			java.util.function.IntConsumer click = screen(number, "11.90");
			click.accept(0);
			click.accept(1);
			click.accept(6);
			// When the printer cannot be set up, no payment is stored.
			assertEquals(0, id("select count(*) from fisa_plati p join facturi_emise f on f.id = p.id_factura_emisa where f.numar = '" + number + "'"));
		} finally {
			settings.ecrConfig = config;
			settings.receiptSeries = receipts;
			ecr.set(ro.ixsanix.restaurant.logic.RestLogic.getInstance(), printer);
		}
	}

	/** Facturi > Emite factura filled in for the test client and product; returns a clicker of its buttons (0 add line, 1 save, 5 document, 6 cash-in). */
	static java.util.function.IntConsumer screen(int number, String price) {
		ro.ixsanix.facturi.gui.AddFacturaPanel panel = new ro.ixsanix.facturi.gui.AddFacturaPanel();
		// The form is the child panel with exactly 18 components. Indices 1, 5, 7, 11 and 15 are
		// the client, number, date, product and price, so any layout change breaks this lookup.
		for (int i = 0; i < panel.getComponentCount(); i++)
			if (panel.getComponent(i) instanceof javax.swing.JPanel && ((javax.swing.JPanel) panel.getComponent(i)).getComponentCount() == 18) {
				javax.swing.JPanel form = (javax.swing.JPanel) panel.getComponent(i);
				((javax.swing.JComboBox) form.getComponent(1)).setSelectedItem(ClientManager.getInstance().loadClient(clientId));
				((javax.swing.JTextField) form.getComponent(5)).setText(String.valueOf(number));
				((javax.swing.JTextField) form.getComponent(7)).setText("2026-05-04");
				javax.swing.JComboBox products = (javax.swing.JComboBox) form.getComponent(11);
				for (int p = 0; p < products.getItemCount(); p++)
					if (((ro.ixsanix.nomenclatura.Product) products.getItemAt(p)).getId() == productId) products.setSelectedIndex(p);
				((javax.swing.JTextField) form.getComponent(15)).setText(price);
			}
		// The buttons are the third child of the panel.
		javax.swing.JPanel buttons = (javax.swing.JPanel) panel.getComponent(2);
		return b -> ((javax.swing.JButton) buttons.getComponent(b)).doClick();
	}

	@Test
	void screenIssuesInvoice() throws Exception {
		java.util.function.IntConsumer click = screen(Integer.parseInt(series.substring(1)), "11.90");
		click.accept(0);
		click.accept(1);
		// id() returns an int, so the total is read in bani: 11.90 becomes 1190, then is divided
		// by 100.
		assertEquals(11.9, id("select round(total_general::numeric, 2) * 100 from facturi_emise where numar = '" + Integer.parseInt(series.substring(1)) + "' and dateadd::date = '2026-05-04'") / 100.0, 0.001);
		click.accept(0);
		click.accept(1);
		// The second add and save updates the shown invoice to two lines of 11.90, which gives
		// 2380 bani and still one document.
		assertEquals(2380, id("select sum(round(total_general::numeric, 2) * 100) from facturi_emise where numar = '" + Integer.parseInt(series.substring(1)) + "' and dateadd::date = '2026-05-04'"));
		assertEquals(1, id("select count(*) from documente d join facturi_emise f on f.id = d.id_factura_emisa where numar = '" + Integer.parseInt(series.substring(1)) + "' and dateadd::date = '2026-05-04'"));
	}

	@Test
	void screenTotalsAreTheSumOfTheLinesInBani() throws Exception {
		int number = Integer.parseInt(series.substring(1)) + 400000;
		java.util.function.IntConsumer click = screen(number, "2.10");
		click.accept(0);
		click.accept(1);
		click.accept(0);
		click.accept(1);
		// Totals are sums of line values rounded to bani. Each 2.10 line has net 1.76, so the net
		// is 3.52 and the VAT 0.68. Dividing 4.20 by 1.19 would give 3.53 and 0.67 instead.
		assertEquals(1, id("select count(*) from facturi_emise where valoare = 3.52 and total_tva = 0.68 and total_general = 4.2 and numar = '" + number + "'"));
	}

	@Test
	void screenDocumentNamesTheClientAndGoesToMemshare() throws Exception {
		Path archive = Files.createTempDirectory("memshare");
		// The fixed port 21081 must match the -ipserver argument below.
		standin.MemshareStandIn server = new standin.MemshareStandIn(21081, archive, "contabil", "secret");
		try {
			new ro.ixsanix.restaurant.modules.memshareintegration.Module().start(new String[] { "-ipserver", "127.0.0.1:21081", "-username", "contabil", "-password", "secret", "-owner", "key",
					"-exportchannels", "FACTURI_EMISE", "-levelOneTitle", "Firma", "-levelTwoTitle", "Contabilitate" }, new Hashtable());
			int number = Integer.parseInt(series.substring(1)) + 100000;
			java.util.function.IntConsumer click = screen(number, "11.90");
			click.accept(0);
			click.accept(1);
			click.accept(5);
			java.util.function.Supplier<java.util.List<Path>> stored = () -> {
				try (java.util.stream.Stream<Path> files = Files.walk(archive)) {
					return files.filter(f -> f.getFileName().toString().matches("factura_.*" + number + "\\.xml")).toList();
				} catch (java.io.IOException e) {
					return java.util.List.of();
				}
			};
			// The upload is asynchronous, so this polls for at most 5 s.
			for (int i = 0; i < 50 && stored.get().isEmpty(); i++)
				Thread.sleep(100);
			assertTrue(Files.readString(stored.get().get(0)).contains("cui=\"RO1234567\" oras=\"Bucuresti\" tara=\"RO\" judet=\"Bucuresti\""));
			assertTrue(server.descriptions.values().stream().anyMatch(d -> d.contains("Numar factura : " + number + "<br/>Seria : ")));
		} finally {
			server.stop();
		}
	}

	@Test
	void screenInvoiceFeedsSimpleStocksWhenTheModuleIsOn() throws Exception {
		// The flag is off, so the stock controller is set by hand here and cleared in finally so
		// other tests do not consume stock.
		assertFalse(FeatureFlags.isEnabled("simplestocks"));
		int stock = id("insert into stocks (nume) values ('Cafea " + series + "') returning id");
		id("insert into produse_finite (id_product, id_stock) values (" + productId + ", " + stock + ") returning 1");
		FacturaRepository.getInstance().stocksController = SimpleStocksController.getInstance(); // the simplestocks module's line behind its licence gate
		try {
			java.util.function.IntConsumer click = screen(Integer.parseInt(series.substring(1)) + 200000, "11.90");
			click.accept(0);
			click.accept(0);
			click.accept(1);
			// Two added lines each consume one unit.
			assertEquals(2, id("select sum(consum) from fisa_stoc where id_stock = " + stock));
		} finally {
			FacturaRepository.getInstance().stocksController = null;
		}
	}

	@Test
	void eFacturaUploadAndStatusPolling() throws Exception {
		EFacturaStandIn gateway = new EFacturaStandIn(18091, "dever-efactura");
		gateway.start();
		try {
			Path config = Path.of("target", "efactura_test.json");
			Files.createDirectories(config.getParent());
			// The copied config swaps port 9101 for 18091, the port this gateway listens on.
			Files.writeString(config, Files.readString(Path.of("efactura_config.json")).replace("9101", "18091"));
			new ro.ixsanix.restaurant.modules.efactura.Module().start(new String[] { "-efacturaconfigfile", "target/efactura_test.json" }, new Hashtable());
			String xml = Files.readString(Path.of("src/test/resources/factura_primita.xml"));
			// An invoice pushed into the gateway shows up in the received-invoice report.
			java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:18091/upload?apikey=dever-efactura").openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(xml.getBytes("UTF-8"));
			assertEquals(200, c.getResponseCode());
			ro.ixsanix.contabilitate.gui.IncomingInvoiceReport received = new ro.ixsanix.contabilitate.gui.IncomingInvoiceReport();
			Vector list = received.loadData(new Hashtable());
			ReceivedInvoice in = (ReceivedInvoice) list.get(list.size() - 1);
			assertEquals("FZ100", in.number);
			assertEquals(119.0, in.total);
			assertTrue(Files.readString(Path.of(IncomingInvoiceTableMouseListener.download(in))).contains("FZ100"));
			int id = save(2);
			// An empty CUI makes the export end in ERROR. Once the company name and CUI are set,
			// it ends in OK.
			AppSettings.getInstance().setString("cui", "");
			assertEquals(EFacturaStatusIncarcareEnum.ERROR, export(id));
			AppSettings.getInstance().setString("societate", "Dever Test SRL");
			AppSettings.getInstance().setString("cui", "RO999");
			assertEquals(EFacturaStatusIncarcareEnum.OK, export(id));
			int number = Integer.parseInt(series.substring(1)) + 500000;
			java.util.function.IntConsumer click = screen(number, "2.10");
			click.accept(0);
			click.accept(0);
			click.accept(1);
			assertEquals(EFacturaStatusIncarcareEnum.OK, export(id("select max(id) from facturi_emise where numar = '" + number + "'")));
			list = received.loadData(new Hashtable());
			// Exported invoices also appear as received, so the newest entry is the invoice just
			// exported: 2 × 2.10 = 4.20.
			assertEquals(4.2, ((ReceivedInvoice) list.get(list.size() - 1)).total);
		} finally {
			gateway.stop();
		}
	}

	@Test
	void invoiceExtrasCurrencyAttachmentOrderDocumentAndCielExport() throws Exception {
		// RON has an amount of 1 and EUR an amount of 5. Converting to RON turns net 10 into 50
		// and the 2 × 11.9 = 23.8 value with VAT into 119.
		int ron = id("insert into valute (name, enabled, amount) values ('RON', 1, 1) returning id");
		int eur = id("insert into valute (name, enabled, amount) values ('EUR', 0, 5) returning id");
		int stock = id("insert into stocks (nume, buy_price, id_valuta) values ('Vin', 20, " + eur + ") returning id");
		int wine = id("insert into products (label, status) values ('Vin " + series + "', 1) returning id");
		id("insert into produse_finite (id_product, id_stock) values (" + wine + ", " + stock + ") returning 1");
		id("insert into products_barcodes (id_product, barcode) values (" + wine + ", 'B" + series + "') returning 1");
		id("insert into miscari_stoc (id_stock, cantitate) values (" + stock + ", 12) returning 1");
		Vector<FacturaItemView> items = new Vector<>();
		items.add(FacturiLogic.createItemView(2, -1, wine, UiStrings.faraDescarcare, 11.9, 10, 3.8, "Vin", "", "", 0.19));
		FacturiLogic.getInstance().convertItemsCurrency(items, ValuteDao.getInstance().loadById(ron));
		assertEquals(50, items.get(0).getPpuFaraTva(), 0.001);
		assertEquals(119, items.get(0).getValoareCuTva(), 0.001);

		Path file = Files.writeString(Files.createTempFile("aviz", ".txt"), "aviz");
		// The attachment text "aviz" is stored as 4 bytes.
		assertEquals(4, id("select length(data) from files where id = " + FacturiLogic.getInstance().uploadAttachment(file.toString())));

		int invoice = save(9);
		int order = id("insert into orders (stop_time) values (now()) returning id");
		id("insert into facturi_emise_orders (id_factura, id_order) values (" + invoice + ", " + order + ") returning 1");
		// getInvoiceIdForOrder returns the documente id linked to the order's invoice.
		int document = id("insert into documente (id_factura_emisa, comanda_type) values (" + invoice + ", 3) returning id");
		ro.ixsanix.utils.Order o = new ro.ixsanix.utils.Order();
		o.setId(order);
		assertEquals(document, FacturiLogic.getInstance().getInvoiceIdForOrder(o));

		FacturiLogic.exportCiel(FacturiLogic.getInstance().getStocks());
		// Each line holds the barcode twice, the name, the stock of 12 with two decimals, the unit
		// BUC, the buy price 20 twice, and ends in CRLF. The file lands in the working directory
		// and is deleted afterwards.
		assertTrue(Files.readString(Path.of("exportCiel.txt")).contains("B" + series + "|B" + series + "|Vin " + series + "|12.00|BUC|20.00|20.00|\r\n"));
		Files.delete(Path.of("exportCiel.txt"));
	}

	@Test
	void searchScreenFindsInvoicesBalancesUnpaidAndSubcategorySales() throws Exception {
		int sub = id("insert into subcategories (label, status) values ('Cafea " + series + "', 1) returning id");
		id("update products set id_subcategory = " + sub + " where id = " + productId + " returning id");
		int invoice = save(11);
		id("insert into documente (id_factura_emisa, fiscal) values (" + invoice + ", 1) returning id");
		ro.ixsanix.facturi.gui.InvoiceSearchPanel panel = new ro.ixsanix.facturi.gui.InvoiceSearchPanel();
		javax.swing.JPanel form = (javax.swing.JPanel) panel.getComponent(0);
		javax.swing.JComboBox clients = (javax.swing.JComboBox) form.getComponent(5), subcategories = (javax.swing.JComboBox) form.getComponent(7);
		for (int i = 0; i < clients.getItemCount(); i++)
			if (clients.getItemAt(i) instanceof ro.ixsanix.utils.Client && ((ro.ixsanix.utils.Client) clients.getItemAt(i)).getId() == clientId) clients.setSelectedIndex(i);
		for (int i = 0; i < subcategories.getItemCount(); i++)
			if (subcategories.getItemAt(i) instanceof CategoryRecord && ((CategoryRecord) subcategories.getItemAt(i)).id == sub) subcategories.setSelectedIndex(i);
		javax.swing.JPanel buttons = (javax.swing.JPanel) panel.getComponent(2);
		javax.swing.table.TableModel rows = ((javax.swing.JTable) ((javax.swing.JScrollPane) panel.getComponent(1)).getViewport().getView()).getModel();
		java.util.function.Function<Integer, java.util.List<String>> click = (b) -> {
			((javax.swing.JButton) buttons.getComponent(b)).doClick();
			java.util.List<String> v = new java.util.ArrayList<>();
			for (int r = 0; r < rows.getRowCount(); r++)
				for (int c = 0; c < rows.getColumnCount(); c++) v.add(String.valueOf(rows.getValueAt(r, c)));
			return v;
		};
		// The buttons are 0 invoices, 1 balances, 2 unpaid and 3 sales by subcategory.
		assertTrue(click.apply(0).contains(series + "11"));
		assertTrue(click.apply(1).contains("Client Test SRL"));
		assertTrue(click.apply(2).contains("11"));
		java.util.List<String> sales = click.apply(3);
		assertEquals("Client Test SRL", sales.get(0));
		// A sales row holds the client and two amounts whose sum is in the fourth column.
		assertEquals(Double.parseDouble(sales.get(3)), Double.parseDouble(sales.get(1)) + Double.parseDouble(sales.get(2)), 0.001);
		// At least 23.8, because other invoices for this client in the same subcategory may add to
		// it.
		assertTrue(Double.parseDouble(sales.get(3)) >= 23.8);
		subcategories.addItem(ProductCatalog.getInstance().getCategory(id("insert into subcategories (label, status) values ('Gol " + series + "', 1) returning id")));
		subcategories.setSelectedIndex(subcategories.getItemCount() - 1);
		// A subcategory with no products gives no rows.
		assertTrue(click.apply(3).isEmpty());
	}
}
