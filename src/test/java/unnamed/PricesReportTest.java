package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.db.CategoriesImpl;
import ro.ixsanix.restaurant.gui.admin.prices.PricesReport;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.utils.valute.ValutePanel;

class PricesReportTest {
	@TempDir
	static Path dir;
	static String tag = "T" + System.nanoTime();
	/**
	 * Seconds mod 10^8 times 10 stays below 10^9, inside int. For example, 12345678 gives
	 * 123456780, and code + 1 to code + 3 are this run's product codes.
	 */
	static int category, apple, pear, code = (int) (System.currentTimeMillis() / 1000 % 100000000) * 10;
	/**
	 * "59" plus 11 zero-padded digits makes 13 digits, the EAN-13 length, which ean13 encodes into
	 * 95 modules.
	 */
	static String barcode = "59" + String.format("%011d", code);

	@BeforeAll
	static void db() throws Exception {
		// Must be set before any AWT class reads it, so it comes first.
		System.setProperty("java.awt.headless", "true");
		DbConfig.create(5432, "127.0.0.1", "dever", true);
		TransactionManager.open();
		CategoriesImpl dao = ProductCatalog.getInstance().getDao();
		dao.insertSubcategory(new CategoryRecord(0, 1, tag, 0, 0, "", 1, false, 0, -1));
		category = dao.getSubcategoryByLabel(tag, null).id;
		dao.insertProduct(tag + " mere", "mere", "", "", "", code + 1, category, false, true, null);
		apple = dao.getProductByCode(code + 1).getId();
		dao.insertProduct(tag + " pere", "pere", "", "", "", code + 2, category, false, true, null);
		pear = dao.getProductByCode(code + 2).getId();
		dao.addBarcode(apple, barcode);
		// Committed and released before RestLogic reads the new products.
		TransactionManager.getInstance().commit();
		TransactionManager.getInstance().release();
		ScaleConfig row = prices(apple).get(0);
		// The apple gets price 10 and cost 8. The pear keeps no price or cost.
		row.price = 10;
		row.cost = 8;
		RestLogic.getInstance().savePrice(row);
	}

	/**
	 * "Cod bare" set to "NULL" means no barcode filter, and product 0 lists the whole category.
	 */
	static Vector<ScaleConfig> prices(int product) {
		Hashtable h = new Hashtable();
		h.put("Categorie", category);
		h.put("Cod bare", "NULL");
		if (product > 0) {
			h.put("Product", product);
		}
		return RestLogic.getInstance().getPrices(h);
	}

	static JButton button(java.awt.Container c, String text) {
		for (java.awt.Component x : c.getComponents()) {
			if (x instanceof JButton && text.equals(((JButton) x).getText())) {
				return (JButton) x;
			}
			JButton b = x instanceof java.awt.Container ? button((java.awt.Container) x, text) : null;
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	@Test
	void pricesReportFiltersSortsAndExports() throws Exception {
		PricesReport report = new PricesReport();
		report.doStuff();
		report.reload();
		Hashtable byBarcode = new Hashtable();
		byBarcode.put("Categorie", category);
		byBarcode.put("Cod bare", barcode);
		assertEquals(1, RestLogic.getInstance().getPrices(byBarcode).size());
		Hashtable byText = new Hashtable();
		// Categorie -1 with lowercase text under "Product" searches by name, and "… pe" matches
		// only the pear.
		byText.put("Categorie", -1);
		byText.put("Cod bare", "NULL");
		byText.put("Product", tag.toLowerCase() + " pe");
		assertEquals(pear, ((ScaleConfig) RestLogic.getInstance().getPrices(byText).get(0)).id);
		Vector<ScaleConfig> rows = prices(0);
		assertEquals(2, rows.size());
		// rows.get(0) is the apple: (10 − 8) / 8 × 100 = 25.
		assertEquals(25.0, PricesTableListener.margin(rows.get(0)));
		rows.sort(report.getComparator(3));
		assertEquals(pear, rows.get(0).id);
		File xls = dir.resolve("preturi.xls").toFile();
		report.exportToExcel(xls);
		assertTrue(jxl.Workbook.getWorkbook(xls).getSheet(0).getRows() > 1);
		// Built with byte 0, the report has no margin column, and the export shrinks to 2 columns.
		PricesReport noAdaos = new PricesReport((byte) 0);
		noAdaos.doStuff();
		noAdaos.exportToExcel(xls);
		assertEquals(2, jxl.Workbook.getWorkbook(xls).getSheet(0).getColumns());
		String pdf = InvoiceXmlBuilder.getInstance().createFile(rows, new PdfReportCallback(report));
		// ISO-8859-1 maps every byte to one char, so a binary PDF reads as text without error and
		// the "%PDF" header appears as is.
		assertTrue(Files.readString(Path.of(pdf), java.nio.charset.StandardCharsets.ISO_8859_1).startsWith("%PDF"));
		assertTrue(InvoiceXmlBuilder.getInstance().buildText(rows, new AsciiReportCallback(report)).contains(tag + " mere"));
	}

	@Test
	void selectionAndLabels() throws Exception {
		PricesReport report = new PricesReport();
		report.doStuff();
		// The listeners ignore the event, so null is passed.
		new SelectAllListener(report, report).actionPerformed(null);
		assertTrue(prices(apple).get(0).selected);
		new ClearSelectionListener(report, report).actionPerformed(null);
		assertFalse(prices(apple).get(0).selected);
		// toggleToPrint flips the flag. The second call at the end restores it for the other
		// tests.
		ProductCatalog.getInstance().toggleToPrint(apple);
		report.reload();
		assertEquals(1, PricesReport.getSelectedRows(report).size());
		PrintA4LabelsListener labels = new PrintBarcodeLabelsListener(report, report);
		labels.load();
		assertEquals(barcode, labels.barcodes.get(0));
		assertEquals(95, PrintA4LabelsListener.ean13(barcode).length());
		BufferedImage page = new BufferedImage(600, 850, BufferedImage.TYPE_INT_RGB);
		// 0 (PAGE_EXISTS) for page 0 and 1 (NO_SUCH_PAGE) for page 1, so the labels fit on one
		// page.
		assertEquals(0, labels.print(page.createGraphics(), new PageFormat(), 0));
		assertEquals(1, labels.print(page.createGraphics(), new PageFormat(), 1));
		ProductCatalog.getInstance().toggleToPrint(apple);
	}

	@Test
	void modifyPricesAndCost() {
		PricesReport report = new PricesReport();
		report.doStuff();
		ProductCatalog.getInstance().setToPrint(true, apple);
		report.reload();
		// Only rows marked for print change; 10% on price 10 gives 11.
		new ModifyPricesListener(report).apply(10);
		assertEquals(11.0, prices(apple).get(0).price);
		new CalculateCostListener(report, report).apply(10);
		assertEquals(10.0, prices(apple).get(0).cost);
		Vector<ScaleConfig> rows = prices(apple);
		// Editing column 1 writes the price straight back.
		new PricesTableListener(report).setValueAt(10.0, 0, 1, rows);
		assertEquals(10.0, prices(apple).get(0).price);
		ProductCatalog.getInstance().setToPrint(false, apple);
		assertFalse(FeatureFlags.isEnabled("cantar"));
	}

	@Test
	void marginEditOfAProductWithoutCostKeepsItsPrice() {
		ScaleConfig row = prices(pear).get(0);
		row.price = 5;
		RestLogic.getInstance().savePrice(row);
		PricesReport report = new PricesReport();
		report.doStuff();
		report.reload();
		ListTableModel model = (ListTableModel) PricesReport.getTable(report).getModel();
		// Column 2 is the margin. With no cost, the pear's price stays 5.
		for (int i = 0; i < model.getRowCount(); i++)
			if (((ScaleConfig) model.getRow(i)).id == pear)
				model.setValueAt(30.0, i, 2);
		assertEquals(5.0, prices(pear).get(0).price);
		// Resets the pear to no price so later tests see it as set up.
		row.price = 0;
		RestLogic.getInstance().savePrice(row);
	}

	@Test
	void scaleExportWritesEachFormat() throws Exception {
		// Export files are written next to scalePath, inside the temp dir.
		AppSettings2.getInstance().scalePath = dir.resolve("cantar.exe").toString();
		ScaleExportFormat[] formats = {new DatecsExportFormat(), new CasExportFormat(), new AclasPluExportFormat(), new DibalExportFormat(),
				new AclasXlsExportFormat(), new BizerbaExportFormat()};
		for (ScaleExportFormat f : formats) {
			Vector missing = new Vector();
			String file = RestLogic.getInstance().export(null, missing, new StringBuffer(), f);
			assertTrue(file.startsWith(dir.toString()));
			// Every format lists the pear as missing.
			assertTrue(missing.contains(pear), f.getFileName());
			if (file.endsWith(".xls")) {
				assertTrue(jxl.Workbook.getWorkbook(new File(file)).getSheet(0).getRows() > 1);
			} else {
				assertTrue(Files.readString(Path.of(file)).contains(tag + " mere"), file);
			}
		}
		Vector missing = new Vector();
		// The Digi line carries the apple's code, code + 1.
		assertTrue(Files.readString(Path.of(RestLogic.getInstance().exportDigi(missing))).contains("," + (code + 1) + ",1000,"));
	}

	@Test
	void deverSyncButtonSendsSelectedProducts() {
		PricesReport report = new PricesReport();
		report.doStuff();
		ProductCatalog.getInstance().setToPrint(true, apple);
		report.reload();
		Vector sent = new Vector();
		ProductCatalog.getInstance().addObjectListener(sent::add, 10);
		button(report, "BackOffice / mobilePOS sync").doClick();
		assertEquals(apple, ((Product) sent.get(0)).getId());
		ProductCatalog.getInstance().setToPrint(false, apple);
	}

	@Test
	void catalogAttributesAndRelatedProducts() throws Exception {
		CategoriesImpl dao = ProductCatalog.getInstance().getDao();
		dao.insertRelatedProduct.setInt(1, apple);
		dao.insertRelatedProduct.setInt(2, pear);
		dao.insertRelatedProduct.execute();
		// Inserts only if the label is absent, so reruns don't add it twice.
		dao.database.prepareStatement("insert into product_attribute (label, export_field) select 'ZileExpirare', 'exp' where not exists (select 1 from product_attribute where label = 'ZileExpirare')").execute();
		dao.productAttributesByLabel.setString(1, "ZileExpirare");
		ResultSet rs = dao.productAttributesByLabel.executeQuery();
		rs.next();
		dao.addProductAttribute(apple, CategoriesImpl.readAttribute(rs).idAttribute, "7");
		// Committed before reading back through the dao, and released after.
		TransactionManager.getInstance().commit();
		assertEquals(List.of(pear), ProductCatalog.getInstance().getDao().getRelatedProductIds(apple));
		assertEquals("7", ((ProductAttribute) ProductCatalog.getInstance().getDao().getProductAttributes(apple).get(0)).value);
		TransactionManager.getInstance().release();
		Product exported = ProductCatalog.getInstance().getExportableProducts().stream().filter(p -> p.getId() == apple).findFirst().get();
		assertEquals(7, exported.getZileExpirare());
		assertEquals(apple, ProductCatalog.getInstance().getByBarcode(barcode).getId());
	}

	@Test
	void currenciesAddRenameDelete() {
		ValutePanel panel = new ValutePanel();
		javax.swing.JTextField name = new javax.swing.JTextField(tag), rate = new javax.swing.JTextField("4.97");
		new AddValuteListener(panel, name, new javax.swing.JCheckBox("", true), rate).actionPerformed(null);
		ValuteRecord eur = ValuteDao.getInstance().findAll().stream().filter(v -> v.name.equals(tag)).findFirst().get();
		assertEquals(4.97, eur.amount);
		Vector rows = ValutePanel.getTableModel(panel).data;
		new ValuteTableModel().setValueAt("5.01", rows.indexOf(eur), 2, rows);
		assertEquals(5.01, ValuteDao.getInstance().findById(eur.id).amount);
		ValuteDao.getInstance().deleteAll(new Vector<>(List.of(eur)));
		assertNull(ValuteDao.getInstance().findById(eur.id));
	}

	@Test
	void productComboFollowsCatalogEvents() throws Exception {
		PricesReport report = new PricesReport();
		int before = PricesReport.getProductsComboModel(report).getSize();
		CategoriesImpl dao = ProductCatalog.getInstance().getDao();
		dao.insertProduct(tag + " prune", "prune", "", "", "", code + 3, category, false, false, null);
		TransactionManager.getInstance().commit();
		TransactionManager.getInstance().release();
		// After the event the combo holds one more item, the prune.
		ProductCatalog.getInstance().notifyListeners(2);
		assertEquals(before + 1, PricesReport.getProductsComboModel(report).getSize());
	}

	@Test
	void productFilterGoesBackToAll() {
		PricesReport report = new PricesReport();
		PricesReport.getProductsComboModel(report).setFilter(tag + " me");
		ProductCombo combo = CashKioskTest.find(report, ProductCombo.class, 0);
		// Index 1 is the first filtered product, the apple; index 0 goes back to all products.
		combo.setSelectedIndex(1);
		button(report, "Afiseaza").doClick();
		assertEquals(1, PricesReport.getTable(report).getRowCount());
		combo.setSelectedIndex(0);
		button(report, "Afiseaza").doClick();
		assertTrue(PricesReport.getTable(report).getRowCount() > 1);
	}
}
