package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.Hashtable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonParser;

import ro.ixsanix.restaurant.modules.onlineshopproductsimport.Module;
import ro.ixsanix.xmllauncher.XmlLauncher;
import standin.OnlineShopStandIn;

class OnlineShopImportTest {
	@TempDir
	static Path dir;
	static String tag = "S" + System.nanoTime();

	@BeforeAll
	static void db() throws Exception {
		ro.prinezo.utils.noarch.Logger.getInstance(ro.prinezo.utils.noarch.Logger.WARNING, dir.resolve("dever.log").toString());
		DbConfig.create(5432, "127.0.0.1", "dever", true);
		if (TransactionManager.getInstance() == null)
			TransactionManager.open();
	}

	/**
	 * Sync code and barcode carry the tag prefix. parentCategory, which is the tag, is expected as
	 * the subcategory label.
	 */
	static String product(String sync, String title, double price, String barcode) {
		return "{\"codSync\":\"" + tag + sync + "\",\"title\":\"" + title + "\",\"pretVzCuTva\":" + price + ",\"codes\":[\"" + tag + barcode
				+ "\"],\"parentCategory\":\"" + tag + "\",\"grandparentCategory\":\"Shop " + tag + "\",\"typeIndication\":\"MARFA\"}";
	}

	static ResultSet row(String sync) throws Exception {
		ResultSet rs = TransactionManager.getInstance().getConnection().prepareStatement("select p.label, s.sell_price, b.barcode, sc.label sub from products p"
				+ " join produse_finite f on f.id_product = p.id join stocks s on s.id = f.id_stock join unitati u on u.id = s.id_unitate join products_barcodes b on b.id_product = p.id"
				+ " join subcategories sc on sc.id = p.id_subcategory where p.cod_sync = '" + tag + sync + "'").executeQuery();
		// Returns the result set positioned on its first row, or null when the product is not in
		// the database.
		return rs.next() ? rs : null;
	}

	@Test
	void moduleImportsEveryPageAndThenOnlyChanges() throws Exception {
		OnlineShopStandIn shop = new OnlineShopStandIn(0, 2);
		for (String p : new String[] { product("a", "Cafea", 9.999, "1"), product("b", "Ceai", 7, "2"), product("c", "Suc", 5.5, "3") }) {
			shop.put(JsonParser.parseString(p).getAsJsonObject());
		}
		// The placeholders take the last reference and page index. The 600000 ms (10 min) interval
		// keeps the scheduled task from running again during the test, so later rounds are run by
		// hand.
		Files.writeString(dir.resolve("shop.json"), "{\"importUrl\":\"http://127.0.0.1:" + shop.port() + "/products?after=#{lastProcessedReference}&page=#{pageIndex}\","
				+ "\"productImportLastImportedReferenceKEY\":\"" + tag + "\",\"addCategoryAutomatically\":true,\"addProductAutomatically\":true,\"delayedStartMillis\":0,\"millisBetweenRequests\":600000}");
		XmlLauncher.launcherDir = dir.toString();
		new Module().start(new String[] { "-productimportconfigfile", "shop.json" }, new Hashtable());
		// Waits for up to 10 s for the last product to be imported.
		for (int i = 0; i < 100 && row("c") == null; i++) {
			Thread.sleep(100);
		}
		ResultSet a = row("a");
		assertEquals("Cafea", a.getString("label"));
		// A price of 9.999 is stored as 10.0.
		assertEquals(10.0, a.getDouble("sell_price"));
		assertEquals(tag + "1", a.getString("barcode"));
		assertEquals(tag, a.getString("sub"));
		assertNotNull(row("c"), "the last page is imported too");
		TransactionManager.getInstance().release();

		// Putting the same sync code again makes a change that the next round should apply to the
		// existing product.
		shop.put(JsonParser.parseString(product("b", "Ceai verde", 8, "2")).getAsJsonObject());
		ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductsImportConfiguration cfg = new com.google.gson.Gson()
				.fromJson(Files.readString(dir.resolve("shop.json")), ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductsImportConfiguration.class);
		new OnlineShopProductImportTask(cfg).run();
		ResultSet b = row("b");
		assertEquals("Ceai verde", b.getString("label"));
		assertEquals(8.0, b.getDouble("sell_price"));
		// The stored reference is expected to move to "4" after the changed product is read.
		assertEquals("4", AppSettings.getInstance().getString(tag, null));
		new OnlineShopProductImportTask(cfg).run();
		assertEquals("4", AppSettings.getInstance().getString(tag, null), "an empty round keeps the last reference");
		TransactionManager.getInstance().release();
	}

	@Test
	void unknownProductIsNotAddedWithoutPermission() throws Exception {
		OnlineShopStandIn shop = new OnlineShopStandIn(0, 10);
		shop.put(JsonParser.parseString(product("x", "Nou", 1, "9")).getAsJsonObject());
		ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductsImportConfiguration cfg = new ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductsImportConfiguration();
		cfg.importUrl = "http://127.0.0.1:" + shop.port() + "/products?after=#{lastProcessedReference}&page=#{pageIndex}";
		cfg.productImportLastImportedReferenceKEY = tag + "x";
		new OnlineShopProductImportTask(cfg).run();
		assertNull(row("x"));
		// Without permission to add products, no row is created, yet the stored reference becomes
		// "-1".
		assertEquals("-1", AppSettings.getInstance().getString(tag + "x", null));
		TransactionManager.getInstance().release();
	}
}
