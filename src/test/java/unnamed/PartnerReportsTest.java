package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import ro.ixsanix.contabilitate.gui.IntrariFurnizoriReport;
import ro.ixsanix.contabilitate.gui.SituatieParteneriReport;

class PartnerReportsTest {
	/**
	 * A per-run tag keeps names unique, so findCell and the group filter match only this run's
	 * rows.
	 */
	static String tag = "P" + System.nanoTime();
	static int supplier;

	@BeforeAll
	static void data() throws Exception {
		FacturiLogicTest.data();
		int pj = FacturiLogicTest.id("insert into persoane_juridice (denumire, cui) values ('Furnizor " + tag + "', 'RO" + tag + "') returning id");
		// supplier is the clienti id, not the persoane_juridice one, and both reports filter on
		// it.
		supplier = FacturiLogicTest.id("insert into clienti (idpersjuridica, status) values (" + pj + ", 1) returning id");
		int tva = FacturiLogicTest.id("insert into tva (valoare) values (0.19) returning id");
		int sub = FacturiLogicTest.id("insert into subcategories (label, id_tva) values ('Bauturi', " + tva + ") returning id");
		int stock = FacturiLogicTest.id("insert into stocks (nume, sell_price, id_subcategory) values ('Apa', 2.38, " + sub + ") returning id");
		int product = FacturiLogicTest.id("insert into products (label) values ('Apa') returning id");
		FacturiLogicTest.id("insert into produse_finite (id_product, id_stock) values (" + product + ", " + stock + ") returning id_stock");
		int warehouse = FacturiLogicTest.id("insert into magazii (nume) values ('Depozit') returning id");
		int entry = FacturiLogicTest.id("insert into intrari_furnizori (numar, serie, data, id_client, comanda_type, total) values ('77', 'NF', '2026-03-15 10:00', " + supplier + ", 1, 119) returning id");
		FacturiLogicTest.id("insert into intrari_furnizori_items (id_intrare, id_product, id_magazie, cantitate, pret) values (" + entry + ", " + product + ", " + warehouse + ", 100, 1) returning id_intrare");
	}

	/**
	 * Depth-first search: a component is checked before its children, the first match wins, and
	 * null means none was found.
	 */
	static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) return type.cast(child);
			T t = child instanceof Container ? find((Container) child, type) : null;
			if (t != null) return t;
		}
		return null;
	}

	static Sheet excel(File file) throws Exception {
		return Workbook.getWorkbook(file).getSheet(0);
	}

	@Test
	void supplierReceiptsReportTotalsExcelAndPrint() throws Exception {
		IntrariFurnizoriReport report = new IntrariFurnizoriReport();
		report.doStuff();
		ReportSummary dates = find(report, ReportSummary.class);
		dates._periodRadioButton.setSelected(true);
		dates.setFromDate(java.sql.Timestamp.valueOf("2026-03-01 00:00:00"));
		dates.setToDate(java.sql.Timestamp.valueOf("2026-04-01 00:00:00"));
		ProductCombo suppliers = find(report, ProductCombo.class);
		for (int i = 0; i < suppliers.getItemCount(); i++)
			if (suppliers.getItemAt(i) instanceof ro.ixsanix.utils.Client c && c.getId() == supplier) suppliers.setSelectedIndex(i);
		report.reload();
		// 100 units at 1 give 100.00, with 19% VAT of 19.00. Sale value is 100 × 2.38 = 238.00,
		// its VAT 238 − 238 / 1.19 = 38.00, and the margin 238 − 38 − 100 = 100.00.
		assertEquals("100.00", IntrariFurnizoriReport.getTotalValFurnizor(report).getText());
		assertEquals("19.00", IntrariFurnizoriReport.getTotalTvaFurnizor(report).getText());
		assertEquals("238.00", IntrariFurnizoriReport.getTotalValVz(report).getText());
		assertEquals("38.00", IntrariFurnizoriReport.getTotalTva(report).getText());
		assertEquals("100.00", IntrariFurnizoriReport.getTotalAdaos(report).getText());
		File xls = File.createTempFile("intrari", ".xls");
		report.exportToExcel(xls);
		Cell name = excel(xls).findCell("Furnizor " + tag);
		// Column 2 joins series and number, NF + 77. Excel cells hold 238 with no decimals.
		assertEquals("NF77", excel(xls).getCell(2, name.getRow()).getContents());
		assertEquals("238", excel(xls).getCell(9, name.getRow()).getContents());
		// The same period is loaded again as raw rows for the text and file printouts.
		java.util.Vector rows = report.loadData(report.buildCriteria(java.sql.Timestamp.valueOf("2026-03-01 00:00:00"), java.sql.Timestamp.valueOf("2026-04-01 00:00:00")));
		ReportInterface print = new IntrariFurnizoriReportInterface(report);
		assertTrue(InvoiceXmlBuilder.getInstance().buildText(rows, print).contains("Furnizor " + tag));
		assertTrue(Files.size(new File(InvoiceXmlBuilder.getInstance().createFile(rows, print)).toPath()) > 0);
	}

	@Test
	void partnerBalanceByClientGroupExcelAndPrint() throws Exception {
		int group = FacturiLogicTest.id("insert into grupuri (name) values ('Grup " + tag + "') returning id");
		FacturiLogicTest.id("insert into clienti_grupuri (id_client, id_grup) values (" + supplier + ", " + group + ") returning id_client");
		// An issued invoice of 300, with 100 paid against it below.
		int issued = FacturiLogicTest.id("insert into facturi_emise (id_client, total_general, status, status_factura, plata, dateadd) values (" + supplier + ", 300, 1, 4, 0, now()) returning id");
		FacturiLogicTest.id("insert into fisa_plati (id_factura_emisa, suma) values (" + issued + ", 100) returning id");
		SituatieParteneriReport report = new SituatieParteneriReport();
		report.doStuff();
		GroupCombo groups = find(report, GroupCombo.class);
		for (int i = 0; i < groups.getModel().getSize(); i++)
			if (((Group) groups.getModel().getElementAt(i)).id == group) groups.setSelectedIndex(i);
		report.reload();
		javax.swing.JTable table = find(report, ReportTable.class);
		// One row, because the group holds only this supplier.
		assertEquals(1, table.getRowCount());
		// The 119 is the supplier entry total. 181.00 = 300 − 119, 200.00 = 300 − 100 paid, and
		// 81.00 = 200 − 119.
		String[] expected = { "Furnizor " + tag, "300.00", "119.00", "181.00", "200.00", "119.00", "81.00" };
		for (int c = 0; c < expected.length; c++)
			assertEquals(expected[c], table.getValueAt(0, c));
		File xls = File.createTempFile("parteneri", ".xls");
		report.exportToExcel(xls);
		assertEquals("181", excel(xls).getCell(3, excel(xls).findCell("Furnizor " + tag).getRow()).getContents());
		java.util.Vector rows = ((ListTableModel) table.getModel()).data;
		assertTrue(InvoiceXmlBuilder.getInstance().buildText(rows, new ReportHandler(report)).contains("181.00"));
	}
}
