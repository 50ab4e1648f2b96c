package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ro.ixsanix.restaurant.modules.stockmomentanexport.Module;
import ro.ixsanix.restaurant.modules.stockmomentanexport.StockMomentanExportConfiguration;
import ro.ixsanix.xmllauncher.XmlLauncher;
import standin.StockUploadStandIn;

/**
 * Export tests against the local "dever" database; the rows inserted here stay in it across runs.
 */
class StockMomentanExportTest {
	@TempDir
	static Path dir;
	static int stockA, stockB;

	@BeforeAll
	static void db() throws Exception {
		ro.prinezo.utils.noarch.Logger.getInstance(ro.prinezo.utils.noarch.Logger.WARNING, dir.resolve("dever.log").toString());
		DbConfig.create(5432, "127.0.0.1", "dever", true);
		// Another test class in the same JVM may already have opened it.
		if (TransactionManager.getInstance() == null)
			TransactionManager.open();
		DatabaseConnection c = TransactionManager.getInstance().getConnection();
		c.prepareStatement("insert into stocks (nume, sell_price) values ('upload A', 2)").execute();
		stockA = c.getLastInsertId();
		c.prepareStatement("insert into stocks (nume, sell_price) values ('upload B', 3)").execute();
		stockB = c.getLastInsertId();
		// Stock A nets 5.12345 - 1 = 4.12345 and stock B nets 7; the tests below rely on these
		// sums.
		c.prepareStatement("insert into miscari_stoc (id_stock, cantitate, data) values (" + stockA + ", 5.12345, now() - interval '1 minute'), (" + stockA + ", -1, now() - interval '1 minute'), ("
				+ stockB + ", 7, now() - interval '1 minute')").execute();
		TransactionManager.getInstance().commit();
		TransactionManager.getInstance().release();
	}

	/**
	 * A delay of 0 lets the task start at once. The token goes out as the Authorization request
	 * property.
	 */
	static StockMomentanExportConfiguration config(int port, String token, int chunk) {
		StockMomentanExportConfiguration cfg = new StockMomentanExportConfiguration();
		cfg.setStockMomentanUploadURL("http://127.0.0.1:" + port + "/upload");
		cfg.setStockMomentanChunkSize(chunk);
		cfg.setStockMomentanDateFormat("yyyy-MM-dd HH:mm:ss");
		cfg.setRequestProperties(java.util.Map.of("Authorization", token));
		cfg.setDelayedStartMillis(0);
		return cfg;
	}

	@Test
	void rejectedChunkEndsTheRunAndIsSentAgainLater() throws Exception {
		StockUploadStandIn server = new StockUploadStandIn(0, "Bearer good");
		// With chunk size 1, each stock goes in its own chunk. The server accepts only "Bearer
		// good", so the first chunk is refused and no chunk is counted.
		StockMomentanExportTask task = new StockMomentanExportTask(config(server.port(), "Bearer bad", 1));
		task.run();
		assertEquals(0, server.chunks);
		new StockMomentanExportTask(config(server.port(), "Bearer good", 1)).run();
		// 4.12345 arrives as 4.123, so quantities go up with three decimals. Getting it on this
		// run shows the refused run left the chunk to be sent again.
		assertEquals(4.123, server.levels.get(stockA).get("quantity").getAsDouble(), 1e-9);
		server.stop();
		move(stockA, 1);
		// The server is stopped here, so this run only has to return without throwing.
		new StockMomentanExportTask(config(server.port(), "Bearer good", 1)).run();
	}

	@Test
	void runWithServerDownKeepsTheLastExportedDate() throws Exception {
		java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The mark is set five days back so that the move dated three days back falls after it.
		String kept = f.format(DateUtils.addDays(new java.util.Date(), -5));
		AppSettings.getInstance().setString("stockMomentan_lastExported", kept);
		DatabaseConnection c = TransactionManager.getInstance().getConnection();
		c.prepareStatement("insert into stocks (nume, sell_price) values ('upload C', 4)").execute();
		c.prepareStatement("insert into miscari_stoc (id_stock, cantitate, data) values (" + c.getLastInsertId() + ", 3, now() - interval '3 days')").execute();
		TransactionManager.getInstance().commit();
		TransactionManager.getInstance().release();
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		closed.close();
		// The port was bound and closed just before, so the connection is refused. Chunk size
		// 100000 keeps every stock in one chunk.
		new StockMomentanExportTask(config(closed.getLocalPort(), "Bearer good", 100000)).run();
		assertEquals(kept, AppSettings.getInstance().getString("stockMomentan_lastExported", null), "a move 3 days old would be skipped by the next run");
		// Moves the mark to now so later runs start from here rather than five days back.
		AppSettings.getInstance().setString("stockMomentan_lastExported", f.format(new java.util.Date()));
	}

	static void move(int stock, double quantity) throws Exception {
		TransactionManager.getInstance().getConnection().prepareStatement("insert into miscari_stoc (id_stock, cantitate) values (" + stock + ", " + quantity + ")").execute();
		TransactionManager.getInstance().commit();
		TransactionManager.getInstance().release();
	}

	@Test
	void supplyRequestsStayOutOfTheUploadedLevels() throws Exception {
		DatabaseConnection c = TransactionManager.getInstance().getConnection();
		c.prepareStatement("insert into stocks (nume, sell_price) values ('Apa I29', 5)").execute();
		int water = c.getLastInsertId();
		c.prepareStatement("insert into miscari_stoc (id_stock, cantitate, comanda_type) values (" + water + ", 12, 1), (" + water + ", 100, 3)").execute();
		TransactionManager.getInstance().commit();
		TransactionManager.getInstance().release();
		java.util.Vector<StockLevelSnapshot> levels = ro.ixsanix.stocks.StockLogic.getInstance().getStockHistory(new java.util.Date(), new java.util.Date(0), 100000, 3);
		StockLevelSnapshot level = levels.stream().filter(l -> l.stockId == water).findFirst().get();
		// Only the comanda_type 1 move counts: quantity 12 and value 12 × sell price 5 = 60. The
		// 100 units with type 3 stay out.
		assertEquals(java.util.List.of(12.0, 60.0), java.util.List.of(level.quantity, level.value));
	}

	@Test
	void moduleUploadsChangedStockLevels() throws Exception {
		StockUploadStandIn server = new StockUploadStandIn(0, "Bearer dever-stock");
		// The shared config file is copied with its port 9105 swapped for the server's port.
		Files.writeString(dir.resolve("stock.json"), Files.readString(Path.of("stock_momentan_export_config.json")).replace("9105", "" + server.port()));
		// stock.json is looked up under launcherDir.
		XmlLauncher.launcherDir = dir.toString();
		move(stockB, 1);
		new Module().start(new String[] { "-stockmomentanexportconfigfile", "stock.json" }, new Hashtable());
		// The module uploads on its own thread, so this waits up to 100 × 100 ms = 10 s for stock
		// B.
		for (int i = 0; i < 100 && !server.levels.containsKey(stockB); i++) {
			Thread.sleep(100);
		}
		// Stock B's 7 plus the move of 1 made above.
		assertEquals(8, server.levels.get(stockB).get("quantity").getAsDouble(), 1e-9);
		server.stop();
	}
}
