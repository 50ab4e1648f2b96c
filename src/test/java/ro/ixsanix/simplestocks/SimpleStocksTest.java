package ro.ixsanix.simplestocks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Hashtable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ro.ixsanix.simplestocks.gui.SimpleStocksReport;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.Order;
import unnamed.*;

class SimpleStocksTest {
	@TempDir
	static Path dir;
	static int warehouse, stock, product;

	static int insert(String sql) throws Exception {
		DatabaseConnection c = TransactionManager.getInstance().getConnection();
		java.sql.PreparedStatement ps = c.prepareStatement(sql);
		if (ps.execute()) { // "returning id": lastval() would give the id of a trigger's insert (products -> global_events)
			ResultSet rs = ps.getResultSet();
			rs.next();
			return rs.getInt(1);
		}
		return c.getLastInsertId();
	}

	static double sheet(String column) throws Exception {
		ResultSet rs = TransactionManager.getInstance().getConnection().prepareStatement("select " + column + " from fisa_stoc where id_stock = " + stock).executeQuery();
		double v = rs.next() ? rs.getDouble(1) : -1;
		TransactionManager.getInstance().release();
		return v;
	}

	@BeforeAll
	static void db() throws Exception {
		ro.prinezo.utils.noarch.Logger.getInstance(ro.prinezo.utils.noarch.Logger.WARNING, dir.resolve("dever.log").toString());
		DbConfig.create(5432, "127.0.0.1", "dever", true);
		TransactionManager.open();
		warehouse = insert("insert into magazii (nume) values ('Bucatarie simpla')");
		stock = insert("insert into stocks (nume, id_magazie, sell_price) values ('Faina simpla', " + warehouse + ", 3)");
		product = insert("insert into products (label, status) values ('Paine simpla', 1) returning id");
		insert("insert into retete (id_product, id_stock, cantitate) values (" + product + ", " + stock + ", 0.5)");
		TransactionManager.getInstance().commit();
		TransactionManager.getInstance().release();
	}

	@Test
	void sheetEditedInTheReportAndClosedAtDayEnd() throws Exception {
		assertFalse(FeatureFlags.isEnabled("simplestocks"));
		SimpleStocksReport report = new SimpleStocksReport();
		report.doStuff();
		SimpleStocksReport.getWarehouseBox(report).setSelectedItem(StockLogic.getInstance().getWarehouse(warehouse));
		report.refresh();
		ListTableModel model = SimpleStocksReport.getTableModel(report);
		assertEquals(1, model.getRowCount());
		model.setValueAt("5", 0, 3);
		model.setValueAt("2", 0, 4);
		model.setValueAt("4", 0, 7);
		DatabaseConnection c = TransactionManager.getInstance().getConnection();
		c.prepareStatement("alter table fisa_stoc add constraint fisa_stoc_refused check (intrari < 100) not valid").execute();
		TransactionManager.getInstance().commit();
		try {
			model.setValueAt("500", 0, 3);
		} finally {
			c.prepareStatement("alter table fisa_stoc drop constraint fisa_stoc_refused").execute();
			TransactionManager.getInstance().commit();
			TransactionManager.getInstance().release();
		}
		assertEquals(5, ((StockRow) model.getRow(0)).stockIn, 1e-9, "a refused edit is not shown as saved");
		report.refresh();
		StockRow row = (StockRow) model.getRow(0);
		assertEquals(row.quantity + 3, row.value, 1e-9);
		assertEquals(4 - row.value, row.stockBalance, 1e-9);
		insert("insert into settings (name, value) values ('fisaStocProcessLaInchidereZi', 'true') on conflict (name) do update set value = excluded.value");
		TransactionManager.getInstance().commit();
		TransactionManager.getInstance().release();
		new ClosingDayStockAction().refresh();
		assertEquals(4, sheet("stoc_initial"), 1e-9);
		assertEquals(0, sheet("intrari + consum + faptic"), 1e-9);
	}

	@Test
	void initialStockLoadedFromTheChosenXmlColumn() throws Exception {
		Path xml = dir.resolve("stoc.xml");
		Files.writeString(xml, "<stocuri><stock id=\"" + stock + "\" initial=\"1\" scriptic=\"7.5\" faptic=\"2\"/></stocuri>");
		assertTrue(SimpleStocksController.getInstance().importStock(xml.toString(), warehouse, "scriptic"));
		assertEquals(7.5, sheet("stoc_initial"), 1e-9);
		assertFalse(SimpleStocksController.getInstance().importStock(xml.toString(), warehouse, null));
	}

	@Test
	void saleConsumesTheRecipeAndTheOrderIsClosedAsNota() throws Exception {
		int order = insert("insert into orders (status) values (1)");
		insert("insert into sales (id_order, id_product, quantity, price) values (" + order + ", " + product + ", 4, 2)");
		insert("insert into miscari_stoc (id_stock, cantitate, pret, data) values (" + stock + ", 1 - (select coalesce(sum(cantitate), 0) from miscari_stoc where id_stock = " + stock + "), 67.80, now() - interval '1 day')");
		TransactionManager.getInstance().commit();
		TransactionManager.getInstance().release();
		double before = Math.max(0, sheet("consum"));
		SaleLine line = new SaleLine();
		line.orderId = order;
		line.productId = product;
		Hashtable sale = new Hashtable();
		sale.put("sale", line);
		sale.put("timestamp", new Timestamp(System.currentTimeMillis()));
		sale.put("idLocatie", warehouse);
		sale.put("numeNota", "Nota " + order);
		sale.put("quantity", 4.0);
		new SaleRecordSaver().handle(sale);
		assertEquals(before + 2, sheet("consum"), 1e-9);
		assertEquals(67.80, StockLogic.getInstance().findStockRows(warehouse, stock, -1, 0).get(0).unitPrice, 1e-9);
		Order o = new Order();
		o.setId(order);
		new OrderNotePrinter().handle(o);
		ResultSet rs = TransactionManager.getInstance().getConnection().prepareStatement("select status, observatii from orders where id = " + order).executeQuery();
		rs.next();
		assertEquals(2, rs.getInt(1));
		assertEquals("Nota " + order, rs.getString(2));
		TransactionManager.getInstance().release();
	}

	@Test
	void saleMovementAtTheAverageOfTheIncomingMovements() throws Exception {
		int kitchen = insert("insert into magazii (nume) values ('Bucatarie I29')");
		int flour = insert("insert into stocks (nume, id_magazie) values ('Faina I29', " + kitchen + ")");
		int bread = insert("insert into products (label, status) values ('Paine I29', 1) returning id");
		insert("insert into retete (id_product, id_stock, cantitate) values (" + bread + ", " + flour + ", 1)");
		insert("insert into miscari_stoc (id_stock, cantitate, pret) values (" + flour + ", 2, 10), (" + flour + ", -3, 0)");
		ro.ixsanix.restaurant.logic.RestLogic.getInstance().saveSale(new SaleLine(), new Timestamp(System.currentTimeMillis()), kitchen, "Nota I29", true, 1, false, false, java.util.Map.of(bread, ""));
		ResultSet rs = TransactionManager.getInstance().getConnection().prepareStatement("select pret from miscari_stoc where document = 'Nota I29' and id_stock = " + flour).executeQuery();
		assertTrue(rs.next());
		assertEquals(10, rs.getDouble(1), 1e-9);
		TransactionManager.getInstance().commit();
		TransactionManager.getInstance().release();
	}

	@Test
	void recipeUsageIsDescribedAndTheStockConvertsBackAndForth() {
		StockLogic logic = StockLogic.getInstance();
		assertTrue(StockLogic.describeUsage(logic.getUsage(stock)).contains("Paine simpla : 0.5"));
		logic.convertToFinished(stock, "Faina vanduta");
		assertTrue(logic.isFinishedProduct(stock));
		logic.convertToRaw(stock);
		assertFalse(logic.isFinishedProduct(stock));
	}
}
