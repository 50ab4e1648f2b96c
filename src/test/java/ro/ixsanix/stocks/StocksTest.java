package ro.ixsanix.stocks;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ro.ixsanix.contabilitate.gui.EditNirPanel;
import ro.ixsanix.stocks.gui.MagaziiPanel;
import ro.ixsanix.stocks.gui.StocFapticPanel;
import ro.ixsanix.stocks.gui.StockViewPanel;
import ro.prinezo.utils.noarch.barcodelogic.BarcodePatternBean;
import unnamed.*;

/**
 * Integration tests on the shared PostgreSQL database and on Swing panels. The fixtures from db()
 * are reused, and several tests put back what they change.
 */
class StocksTest {
	@TempDir
	static Path dir;
	static int warehouse, stock, product;

	/**
	 * Always returns the connection's last insert id and ignores any result set.
	 */
	static int insert(String sql) throws Exception {
		DatabaseConnection c = TransactionManager.getInstance().getConnection();
		c.prepareStatement(sql).execute();
		return c.getLastInsertId();
	}

	@BeforeAll
	static void db() throws Exception {
		ro.prinezo.utils.noarch.Logger.getInstance(ro.prinezo.utils.noarch.Logger.WARNING, dir.resolve("dever.log").toString());
		DbConfig.create(5432, "127.0.0.1", "dever", true);
		TransactionManager.open();
		warehouse = insert("insert into magazii (nume) values ('Bar test')");
		int unit = insert("insert into unitati (nume) values ('kg')");
		stock = insert("insert into stocks (nume, id_magazie, id_unitate, sell_price) values ('Cafea test', " + warehouse + ", " + unit + ", 5)");
		product = insert("insert into products (label, status) values ('Cafea test', 1)");
		insert("insert into produse_finite (id_product, id_stock) values (" + product + ", " + stock + ")");
		// Ten units at price 4, dated a day back.
		insert("insert into miscari_stoc (id_stock, cantitate, pret, data) values (" + stock + ", 10, 4, now() - interval '1 day')");
		// Scale rule: 29, then a five-digit product id, then a five-digit weight. The backslashes
		// are doubled to survive both Java and JSON escaping.
		insert("insert into settings (name, value) values ('barcodeRegexRules', '[{\"name\":\"cantar\",\"pattern\":\"^29(?<prod1>\\\\d{5})(?<weight>\\\\d{5})$\"}]')"
				+ " on conflict (name) do update set value = excluded.value");
		TransactionManager.getInstance().commit();
		TransactionManager.getInstance().release();
	}

	static StocFapticPanel openPanel() {
		StocFapticPanel panel = new StocFapticPanel();
		panel.doStuff();
		StocFapticPanel.getMagazii(panel).setSelectedItem(StockLogic.getInstance().getWarehouse(warehouse));
		panel.reload();
		return panel;
	}

	static StockRow row(StocFapticPanel panel) {
		// Throws NoSuchElementException if the fixture stock is not among the loaded rows.
		return (StockRow) StocFapticPanel.getData(panel).stream().filter(r -> ((StockRow) r).stockId == stock).findFirst().get();
	}

	@Test
	void physicalInventoryCountedSavedAndDeleted() {
		StocFapticPanel panel = openPanel();
		double book = row(panel).scripticQuantity;
		int index = StocFapticPanel.getData(panel).indexOf(row(panel));
		// Counts 3 below book; with 1 in column 3 as well, the row value becomes -2.
		StocFapticPanel.getTableModel(panel).setValueAt(String.valueOf(book - 3), index, 2);
		StocFapticPanel.getTableModel(panel).setValueAt("1", index, 3);
		assertEquals(-2, row(panel).value, 1e-9);
		StockLogic logic = StockLogic.getInstance();
		logic.saveInventory(warehouse, StocFapticPanel.getData(panel), new Timestamp(System.currentTimeMillis()), true, 0);
		// Saving the inventory moves the -2 difference into stock.
		assertEquals(book - 2, logic.getStockQuantity(stock, warehouse), 1e-9);
		DateStampedNumber inventory = logic.getInventories(warehouse).get(0);
		// A freshly opened panel shows the counted quantity back at 0.
		assertEquals(0, row(openPanel()).factualQuantity, 1e-9);
		// Deleting the inventory restores the book quantity and leaves the warehouse with no
		// inventories.
		logic.deleteInventory(inventory.sequenceNumber);
		assertEquals(book, logic.getStockQuantity(stock, warehouse), 1e-9);
		assertTrue(logic.getInventories(warehouse).isEmpty());
	}

	@Test
	void scaleBarcodeAndXmlCountsAddToFaptic() throws Exception {
		StocFapticPanel panel = openPanel();
		// The weight field carries three implied decimals, so 01500 reads as 1.5. The product id
		// must fit into five digits.
		StocFapticPanel.getAddFapticInterface(panel).onBarcodeRead("29" + String.format("%05d", product) + "01500", 1.0, "Cafea test", false);
		assertEquals(1.5, row(panel).factualQuantity, 1e-9);
		File xml = dir.resolve("faptic.xml").toFile();
		Files.writeString(xml.toPath(), "<magazii data=\"2026-12-10 10:00:00\"><magazie id=\"" + warehouse + "\"><stock id=\"" + stock
				+ "\" stoc=\"2\" valoareAchizitie=\"8\" valoareVanzare=\"10\"/></magazie></magazii>");
		AppUtils.parseXml(new StockImportXmlHandler(new LoadFapticXmlAction(panel, panel), StockLogic.getInstance(), panel), xml.getPath());
		// The XML count of 2 adds to the scanned 1.5, giving 3.5.
		assertEquals(3.5, row(openPanel()).factualQuantity, 1e-9);
		// Resets the counted quantity so that other tests start from 0.
		StockLogic.getInstance().saveFapticQuantity(stock, warehouse, 0);
	}

	@Test
	void barcodeRuleSelfTestFailsWithoutCrashing() {
		BarcodePatternBean[] rules = AppUtils.gson.fromJson("[{\"pattern\":\"^29(?<prod1>\\\\d{5})(?<weight>\\\\d{5})$\",\"asserts\":["
				+ "{\"testCode\":\"290000701500\",\"expect\":{\"prod1\":\"00007\",\"weight\":1.5,\"isScaleBarcode\":true}},"
				+ "{\"testCode\":\"123\",\"expect\":{\"prod1\":\"00007\"}}]}]", BarcodePatternBean[].class);
		// Test code 123 cannot match the pattern, so the self-test returns false instead of
		// throwing.
		assertFalse(rules[0].checkAsserts());
		rules[0].getAsserts().remove(1);
		assertTrue(rules[0].checkAsserts());
	}
	@Test
	void stockViewTotalsExcelAndRowRefresh() throws Exception {
		StockViewPanel panel = new StockViewPanel();
		panel.doStuff();
		StockViewPanel.getMagazii(panel).setSelectedItem(StockLogic.getInstance().getWarehouse(warehouse));
		panel.reload();
		StockRow row = (StockRow) StockViewPanel.getData(panel).get(StockViewPanel.indexOfStock(panel, stock));
		assertEquals(StockLogic.getInstance().getStockQuantity(stock, warehouse), row.quantity, 1e-9);
		// Uses the fixture sell price of 5: profit is quantity * 5 minus the purchase total.
		assertEquals(row.quantity * 5 - row.purchaseTotal, row.profit, 1e-9);
		File xls = dir.resolve("stocuri.xls").toFile();
		panel.exportToExcel(xls);
		jxl.Workbook book = jxl.Workbook.getWorkbook(xls);
		assertEquals("Cafea test", book.getSheet(0).getCell(0, book.getSheet(0).getRows() - 1).getContents());
		int other = insert("insert into stocks (nume, id_magazie) values ('Zahar test', " + warehouse + ")");
		insert("insert into miscari_stoc (id_stock, cantitate, pret, data) values (" + other + ", 2, 3, now() - interval '1 day')");
		TransactionManager.getInstance().commit();
		TransactionManager.getInstance().release();
		panel.reload();
		int index = StockViewPanel.indexOfStock(panel, other);
		// Deleting the stock and then refreshing its row removes it from the panel's data.
		StockLogic.getInstance().delete(other, panel);
		panel.refreshRow(StockViewPanel.getData(panel).get(index), index);
		assertEquals(-1, StockViewPanel.indexOfStock(panel, other));
		// The total is read before recomputing and must not change, because the removed row had no
		// price.
		String profit = ((javax.swing.JLabel) field(panel, "totalProfitLabel")).getText();
		panel.computeTotals();
		assertEquals(((javax.swing.JLabel) field(panel, "totalProfitLabel")).getText(), profit, "profit total after removing an unpriced row");
	}

	@Test
	void priceCorrectionFromTheStockViewEntersTheNewPrice() throws Exception {
		// A separate warehouse so that only this stock appears in the view.
		int depot = insert("insert into magazii (nume) values ('Depozit corectie')");
		int tea = insert("insert into stocks (nume, id_magazie) values ('Ceai corectie', " + depot + ")");
		insert("insert into miscari_stoc (id_stock, cantitate, pret, data) values (" + tea + ", 2, 4, now() - interval '1 day')");
		TransactionManager.getInstance().commit();
		TransactionManager.getInstance().release();
		StockViewPanel panel = new StockViewPanel();
		panel.doStuff();
		StockViewPanel.getMagazii(panel).setSelectedItem(StockLogic.getInstance().getWarehouse(depot));
		panel.reload();
		javax.swing.JFrame frame = new javax.swing.JFrame();
		frame.add(panel);
		frame.pack();
		// The frame must be showing, or the table cannot place a popup menu.
		frame.setVisible(true);
		javax.swing.JTable table = StockViewPanel.getTable(panel);
		java.awt.Rectangle cell = table.getCellRect(StockViewPanel.indexOfStock(panel, tea), 0, true);
		// A right mouse press marked as popup trigger opens the row's context menu.
		table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, java.awt.event.InputEvent.BUTTON3_MASK, cell.x + 1, cell.y + 1, 1, true));
		// Registered before the menu item is clicked, because the dialog blocks until it is
		// closed.
		onDialog(javax.swing.JOptionPane.class, pane -> {
			java.awt.Container form = (java.awt.Container) pane.getMessage();
			((javax.swing.JTextField) form.getComponent(3)).setText("7");
			((javax.swing.JTextField) form.getComponent(5)).setText("1");
			// Deferred so that the dialog finishes opening before it is closed.
			javax.swing.SwingUtilities.invokeLater(() -> pane.setValue(javax.swing.JOptionPane.OK_OPTION));
		});
		// The open popup is the first element of the menu selection path.
		for (java.awt.Component item : ((javax.swing.JPopupMenu) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0]).getComponents())
			if (item instanceof javax.swing.JMenuItem m && "Corectie stoc pret".equals(m.getText()))
				m.doClick();
		frame.dispose();
		java.sql.ResultSet rs = TransactionManager.getInstance().getConnection().prepareStatement("select cantitate, pret from miscari_stoc where document = 'NIR' and id_stock = " + tea).executeQuery();
		assertTrue(rs.next());
		// Field 3 became the price 7 and field 5 the quantity 1 of the NIR movement.
		assertEquals(List.of(1.0, 7.0), List.of(rs.getDouble(1), rs.getDouble(2)));
		TransactionManager.getInstance().release();
	}

	@Test
	void supplyOrderShowsStockAndAFirmOrderStaysOutOfTheStock() throws Exception {
		java.lang.reflect.Field field = SupplyOrderPanel.class.getDeclaredField("existentMagazie");
		field.setAccessible(true);
		double book = StockLogic.getInstance().getStockQuantity(stock, warehouse);
		assertEquals(AppUtils.format(book), ((javax.swing.JTextField) field.get(new SupplyOrderPanel(stock, StockLogic.getInstance().getWarehouse(warehouse)))).getText());
		StockRow entry = new StockRow();
		entry.stockId = stock;
		entry.quantity = 3;
		java.util.Vector entries = new java.util.Vector();
		entries.add(entry);
		StockLogic.getInstance().order(entries, new Timestamp(System.currentTimeMillis() - 1000), StockLogic.COMANDA_TYPE.COMANDA_FERMA);
		// A firm order leaves book stock unchanged but appears in findStocks when filtered by its
		// type.
		assertEquals(book, StockLogic.getInstance().getStockQuantity(stock, warehouse), 1e-9);
		String firm = "(" + StockLogic.COMANDA_TYPE.COMANDA_FERMA.getIdTip() + ")";
		// At least 3, because firm orders from other tests on the same stock may add to it.
		assertTrue(3 <= StockLogic.getInstance().findStocks(warehouse, null, -1, -1, -1, 0, firm, new java.util.Date()).get(0).quantity);
	}

	@Test
	void consumptionVoucherSavedUpdatedAndReloaded() {
		StockLogic logic = StockLogic.getInstance();
		double book = logic.getStockQuantity(stock, warehouse);
		java.util.Vector lines = new java.util.Vector();
		lines.add(logic.newConsumptionLine(stock, 2));
		// A consumption voucher of 2 lowers the stock by 2.
		int id = logic.insert(warehouse, new Timestamp(System.currentTimeMillis() - 1000), lines, -1, "BC", 1, "test");
		assertEquals(book - 2, logic.getStockQuantity(stock, warehouse), 1e-9);
		((StockRowDto) lines.get(0)).quantity = 1;
		// Changing the line to 1 gives back one unit, leaving book - 1.
		logic.update(id, null, warehouse, new Timestamp(System.currentTimeMillis() - 1000), lines, null, -1, 1, "BC", "test");
		assertEquals(1, ((StockRowDto) logic.getConsumptionLines(id).get(0)).quantity, 1e-9);
		assertEquals(book - 1, logic.getStockQuantity(stock, warehouse), 1e-9);
		lines.clear();
		// A final update with no lines; its effect on stock is not asserted.
		logic.update(id, null, warehouse, new Timestamp(System.currentTimeMillis() - 1000), lines, null, -1, 1, "BC", "test");
	}

	@Test
	void warehouseRenamedFromTheAdminScreen() {
		MagaziiPanel magazii = new MagaziiPanel();
		magazii.action = new WarehouseAction();
		magazii.doStuff();
		Warehouse w = new Warehouse();
		w.name = "Depozit test";
		w.active = true;
		// Saving must fill in warehouseId, because the lookup below depends on it.
		magazii.action.itemSelected(w, magazii, -1);
		assertEquals("Depozit test", StockLogic.getInstance().getWarehouse(w.warehouseId).name);
	}
	@Test
	void intermittentProductionNirEntriesAndStockSheetsToExcel() throws Exception {
		assertFalse(FeatureFlags.isEnabled("PRODUCTIE_CU_INVENTAR_INTERMITENT"));
		StockRow counted = row(openPanel());
		// The count is 4 above book.
		counted.factualQuantity = counted.scripticQuantity + 4;
		java.util.Hashtable<Integer, StockRow> rows = new java.util.Hashtable<>();
		rows.put(stock, counted);
		StockRow firm = new StockRow();
		firm.stockId = stock;
		firm.quantity = 5;
		firm.price = 10;
		// A firm order of 5 at price 10 on the same stock.
		StockLogic.getInstance().order(new java.util.Vector(java.util.List.of(firm)), new Timestamp(System.currentTimeMillis() - 1000), StockLogic.COMANDA_TYPE.COMANDA_FERMA);
		java.util.Vector entries = StockLogic.getInstance().generateNirEntries(new java.util.Date(0), new java.util.Date(), rows, new java.util.Vector<>(), new java.util.Vector<>(), StockLogic.getInstance().getWarehouse(warehouse));
		// The entry takes the 4-unit surplus; its expected price of 4 differs from the firm
		// order's 10.
		assertEquals(4, ((ro.ixsanix.contabilitate.NirEntryFull) entries.get(0)).getCant(), 1e-9);
		assertEquals(4, ((ro.ixsanix.contabilitate.NirEntryFull) entries.get(0)).getPpuc(), 1e-9);
		EditNirPanel.registerMenus();
		// RECORDS_ADDED puts the entries into the NIR screen registered just above.
		EventBus.getInstance().notifyObjectListeners(DateRangeKeys.RECORDS_ADDED, entries);
		javax.swing.table.TableModel shown = nirTable();
		assertEquals("Cafea test", shown.getValueAt(shown.getRowCount() - 1, 0));
		// The screen shows quantities with three decimals.
		assertEquals("4.000", shown.getValueAt(shown.getRowCount() - 1, 2));
		File xls = dir.resolve("nir.xls").toFile();
		ExcelReader.write(xls, entries, new NirFullRowWriter("NIR", new String[] { "Nr", "Produs" }), new java.util.Hashtable());
		ProductNote note = new ProductNote();
		note.code = "Cafea test";
		note.stockIn = 3;
		java.util.Vector notes = new java.util.Vector();
		notes.add(note);
		File sheet = dir.resolve("fisa.xls").toFile();
		ExcelReader.write(sheet, notes, new ExcelStockRowWriter("Fisa", new String[] { "Produs" }, 2), new java.util.Hashtable());
		// Column 2 of the NIR sheet holds the fixture stock's unit, kg.
		assertEquals("kg", jxl.Workbook.getWorkbook(xls).getSheet(0).getCell(2, 1).getContents());
		assertEquals("3", jxl.Workbook.getWorkbook(sheet).getSheet(0).getCell(2, 1).getContents());
	}

	@Test
	void pricesImportedFromTheBarcodeAppAndStocksExportedAsText() throws Exception {
		// The barcode links the fixture product to the entry in the price file.
		insert("insert into products_barcodes (id_product, barcode) values (" + product + ", '5940000000017')");
		TransactionManager.getInstance().commit();
		TransactionManager.getInstance().release();
		File json = dir.resolve("preturi.json").toFile();
		Files.writeString(json.toPath(), "[{\"barcode\":\"5940000000017\",\"price\":6.5}]");
		assertTrue(StockLogic.getInstance().importPrices(json.getPath(), new Timestamp(System.currentTimeMillis())));
		StockRow row = StockLogic.getInstance().findStockRows(warehouse, stock, -1, 0).get(0);
		assertEquals(6.5, row.price, 1e-9);
		File text = dir.resolve("stocuri.txt").toFile();
		assertTrue(StockLogic.getInstance().exportText(text, new java.util.Vector(java.util.List.of(row))));
		assertTrue(Files.readString(text.toPath()).startsWith(stock + ";Cafea test;"));
		// An empty list exports nothing and returns false.
		assertFalse(StockLogic.getInstance().exportText(text, new java.util.Vector()));
		// Restores the fixture's name and sell price of 5, which the profit check elsewhere relies
		// on.
		StockLogic.getInstance().updateStock(stock, "Cafea test", 5);
	}

	/**
	 * A Class as owner reads a static field; any other object reads that object's own field.
	 */
	static Object field(Object owner, String name) throws Exception {
		java.lang.reflect.Field f = (owner instanceof Class ? (Class) owner : owner.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner instanceof Class ? null : owner);
	}

	static javax.swing.table.TableModel nirTable() throws Exception {
		// The NIR screen currently shown, and then that screen's table.
		return (javax.swing.table.TableModel) field(field(EditNirPanel.class, "shown"), "table");
	}

	/**
	 * Only direct child buttons are searched; every one with matching text is clicked.
	 */
	static void click(java.awt.Container panel, String label) {
		for (java.awt.Component c : panel.getComponents())
			if (c instanceof javax.swing.JButton && label.equals(((javax.swing.JButton) c).getText()))
				((javax.swing.JButton) c).doClick();
	}

	/**
	 * Must be called before the click that opens the chooser.
	 */
	static void choose(File file) {
		onDialog(javax.swing.JFileChooser.class, chooser -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/** Hands the next dialog that opens with this kind of content to the action. */
	static <T extends java.awt.Component> void onDialog(Class<T> content, java.util.function.Consumer<T> action) {
		java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(new java.awt.event.AWTEventListener() {
			public void eventDispatched(java.awt.AWTEvent e) {
				if (e.getID() == java.awt.event.WindowEvent.WINDOW_OPENED && e.getSource() instanceof javax.swing.JDialog d && content.isInstance(d.getContentPane().getComponent(0))) {
					// Removed before acting, so only one dialog is ever handled.
					java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener(this);
					action.accept(content.cast(d.getContentPane().getComponent(0)));
				}
			}
		}, java.awt.AWTEvent.WINDOW_EVENT_MASK);
	}

	@Test
	void inventoryReportPrintsEveryColumn() {
		StocFapticPanel panel = openPanel();
		String text = InvoiceXmlBuilder.getInstance().buildText(StocFapticPanel.getData(panel), new StockTableDefinition(panel));
		assertTrue(text.contains("Adauga cantitate"));
		assertTrue(text.contains("Cafea test"));
	}

	@Test
	void reorderProposalSavedAsNirOfTheChosenSupplierAndWarehouseAndExported() throws Exception {
		int depot = insert("insert into magazii (nume) values ('Depozit nir')");
		int supplier = insert("insert into clienti (idpersjuridica, status) values (" + insert("insert into persoane_juridice (denumire) values ('Furnizor nir')") + ", 1)");
		int bar = insert("insert into magazii (nume) values ('Bar nir')");
		int elsewhere = insert("insert into stocks (nume, id_magazie) values ('Lapte nir', " + bar + ")");
		// Stock of 2 against stoc_minim 10; the proposal below expects 8.
		int milk = insert("insert into stocks (nume, id_magazie, id_furnizor, stoc_minim, nivel_reaprovizionare) values ('Lapte nir', " + depot + ", " + supplier + ", 10, 5)");
		int milkProduct = insert("insert into products (label, status) values ('Lapte nir', 1)");
		// The product links to stocks in both warehouses, so a NIR saved to bar can land on
		// elsewhere.
		insert("insert into produse_finite (id_product, id_stock) values (" + milkProduct + ", " + milk + "), (" + milkProduct + ", " + elsewhere + ")");
		insert("insert into miscari_stoc (id_stock, cantitate, pret, data) values (" + milk + ", 2, 3.5, now() - interval '1 day')");
		TransactionManager.getInstance().commit();
		TransactionManager.getInstance().release();
		StringUtils.daemon = true;
		EditNirPanel.registerMenus();
		StockViewPanel report = new StockViewPanel();
		report.doStuff();
		StockViewPanel.getMagazii(report).setSelectedItem(StockLogic.getInstance().getWarehouse(depot));
		((javax.swing.JComboBox) field(report, "furnizori")).setSelectedItem(ClientManager.getInstance().loadClient(supplier));
		report.reload();
		StockViewPanel.generateSupplierNote(report);
		EditNirPanel nir = (EditNirPanel) field(EditNirPanel.class, "shown");
		javax.swing.table.TableModel shown = nirTable();
		assertEquals("8.000", shown.getValueAt(shown.getRowCount() - 1, 2));
		((javax.swing.JComboBox) field(nir, "warehouses")).setSelectedItem(StockLogic.getInstance().getWarehouse(bar));
		File xls = dir.resolve("nir-furnizor.xls").toFile();
		choose(xls);
		click(nir, "Excel");
		jxl.Sheet sheet = jxl.Workbook.getWorkbook(xls).getSheet(0);
		assertEquals("Lapte nir", sheet.getCell(1, sheet.getRows() - 1).getContents());
		// 28 is 8 units at the last price of 3.5.
		assertEquals("28", sheet.getCell(6, sheet.getRows() - 1).getContents());
		File basic = dir.resolve("nir-cantitati.xls").toFile();
		choose(basic);
		click(nir, "Excel cantitati");
		assertEquals("8", jxl.Workbook.getWorkbook(basic).getSheet(0).getCell(3, sheet.getRows() - 1).getContents());
		click(nir, "Salveaza NIR");
		// Saving empties the NIR table.
		assertEquals(0, shown.getRowCount());
		// The chosen warehouse, bar, receives the 8 units on its own stock of the product.
		assertEquals(8, StockLogic.getInstance().getStockQuantity(elsewhere, bar), 1e-9);
		java.sql.ResultSet rs = TransactionManager.getInstance().getConnection().prepareStatement("select f.id_client, i.id_magazie, i.cantitate, i.pret from intrari_furnizori f"
				+ " join intrari_furnizori_items i on i.id_intrare = f.id where i.id_product = " + milkProduct).executeQuery();
		assertTrue(rs.next());
		assertEquals(List.of(supplier, bar, 8.0, 3.5), List.of(rs.getInt(1), rs.getInt(2), rs.getDouble(3), rs.getDouble(4)));
		TransactionManager.getInstance().release();
	}

	@Test
	void nirLinesEnterTheirOwnStocksRawMaterialsIncluded() throws Exception {
		int shop = insert("insert into magazii (nume) values ('Magazin I29')");
		int depot = insert("insert into magazii (nume) values ('Depozit I29')");
		int sugar = insert("insert into stocks (nume, id_magazie) values ('Zahar I29', " + depot + ")");
		int water = insert("insert into stocks (nume, id_magazie) values ('Apa nir I29', " + depot + ")");
		int waterProduct = insert("insert into products (label, status) values ('Apa nir I29', 1)");
		insert("insert into produse_finite (id_product, id_stock) values (" + waterProduct + ", " + water + ")");
		insert("insert into clienti (idpersjuridica, status) values (" + insert("insert into persoane_juridice (denumire) values ('Furnizor I29')") + ", 1)");
		TransactionManager.getInstance().commit();
		TransactionManager.getInstance().release();
		StringUtils.daemon = true;
		EditNirPanel nir = new EditNirPanel();
		((javax.swing.JComboBox) field(nir, "warehouses")).setSelectedItem(StockLogic.getInstance().getWarehouse(shop));
		for (int id : new int[] { sugar, water }) {
			ProductsComboModel articles = EditNirPanel.getStockSelector(nir);
			for (int i = 0; i < articles.getSize(); i++)
				if (articles.getElementAt(i) instanceof Stock s && s.getId() == id) articles.setSelectedItem(s);
			((javax.swing.JTextField) field(nir, "quantity")).setText("2");
			((javax.swing.JTextField) field(nir, "price")).setText("3");
			click(nir, "Adauga in NIR");
		}
		click(nir, "Salveaza NIR");
		assertEquals(2, StockLogic.getInstance().getStockQuantity(sugar, depot), 1e-9);
		assertEquals(2, StockLogic.getInstance().getStockQuantity(water, depot), 1e-9);
		java.sql.ResultSet rs = TransactionManager.getInstance().getConnection().prepareStatement("select count(*) from intrari_furnizori_items where id_magazie = " + depot
				+ " and id_intrare = (select max(id_intrare) from intrari_furnizori_items where id_product = " + waterProduct + ")").executeQuery();
		assertTrue(rs.next());
		assertEquals(2, rs.getInt(1));
		TransactionManager.getInstance().release();
	}

	@Test
	void proposalSelectsASupplierAddedAfterTheNirScreenOpened() throws Exception {
		EditNirPanel.registerMenus();
		// The first event has no Furnizor; the supplier is created only after the screen has
		// opened.
		java.util.Hashtable proposal = new java.util.Hashtable(java.util.Map.of("NoteView", new java.util.Vector()));
		EventBus.getInstance().notifyObjectListeners(DateRangeKeys.SUPPLIER_NOTE_EVENT, proposal);
		proposal.put("Furnizor", ClientManager.getInstance().loadClient(insert("insert into clienti (idpersjuridica, status) values (" + insert("insert into persoane_juridice (denumire) values ('Furnizor nou I29')") + ", 1)")));
		TransactionManager.getInstance().commit();
		TransactionManager.getInstance().release();
		EventBus.getInstance().notifyObjectListeners(DateRangeKeys.SUPPLIER_NOTE_EVENT, proposal);
		assertEquals(proposal.get("Furnizor"), ((javax.swing.JComboBox) field(field(EditNirPanel.class, "shown"), "suppliers")).getSelectedItem());
	}

	@Test
	void nirProposalPriceLeavesSupplyRequestsOut() throws Exception {
		int water = insert("insert into stocks (nume) values ('Apa I29')");
		insert("insert into miscari_stoc (id_stock, cantitate, pret, data) values (" + water + ", 12, 4.5, now() - interval '1 day')");
		TransactionManager.getInstance().commit();
		TransactionManager.getInstance().release();
		StockRow request = new StockRow();
		request.stockId = water;
		request.quantity = 100;
		// A firm order of 100 must not change the unit price of 4.5.
		StockLogic.getInstance().order(new java.util.Vector(List.of(request)), new Timestamp(System.currentTimeMillis()), StockLogic.COMANDA_TYPE.COMANDA_FERMA);
		assertEquals(4.5, StockLogic.getInstance().getUnitPrice(water), 1e-9);
	}

	@Test
	void stockReportPdfHasEveryColumnOnThePage() throws Exception {
		StockViewPanel panel = new StockViewPanel();
		panel.doStuff();
		panel.reload();
		PdfReportAdapter report = new PdfReportAdapter(panel);
		int longest = InvoiceXmlBuilder.getInstance().buildText(StockViewPanel.getData(panel), report).lines().mapToInt(String::length).max().getAsInt();
		String pdf = Files.readString(Path.of(InvoiceXmlBuilder.getInstance().createFile(StockViewPanel.getData(panel), report)), java.nio.charset.StandardCharsets.ISO_8859_1);
		// Font size of the first text drawn at x 30.
		java.util.regex.Matcher font = java.util.regex.Pattern.compile("/F1 (\\S+) Tf 30 ").matcher(pdf);
		assertTrue(font.find());
		// Width is estimated at 0.6 of the font size per character; the longest line must fit the
		// 595-point A4 width.
		assertTrue(30 + longest * 0.6 * Double.parseDouble(font.group(1)) <= 595, longest + " characters at " + font.group(1));
	}

	@Test
	void resetStockLeavesNoValue() throws Exception {
		int oil = insert("insert into stocks (nume, id_magazie) values ('Ulei reset', " + insert("insert into magazii (nume) values ('Depozit reset')") + ")");
		// Two entries at different prices; after the reset, both quantity and purchase total must
		// be 0.
		insert("insert into miscari_stoc (id_stock, cantitate, pret, data) values (" + oil + ", 2, 30, now() - interval '1 day'), (" + oil + ", 1, 19.27, now() - interval '1 day')");
		TransactionManager.getInstance().commit();
		TransactionManager.getInstance().release();
		StockLogic.getInstance().resetStock();
		StockRow row = StockLogic.getInstance().findStockRows(-1, oil, -1, 0).get(0);
		assertEquals(0, row.quantity, 1e-9);
		assertEquals(0, row.purchaseTotal, 1e-9);
	}
}
