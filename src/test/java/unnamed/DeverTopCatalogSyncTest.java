package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;

import ro.ixsanix.nomenclatura.ProductSyncResourceType;
import standin.DeverTopCatalogStandIn;

class DeverTopCatalogSyncTest {
	/**
	 * Appends " returning id" and returns the new row's id, so the SQL must be a single insert
	 * with no returning clause of its own. The row stays in the open transaction until commit.
	 */
	static int insert(String sql) throws Exception {
		ResultSet rs = TransactionManager.getInstance().getConnection().prepareStatement(sql + " returning id").executeQuery();
		rs.next();
		return rs.getInt(1);
	}

	@Test
	void changedProductIsPushedNotDeletedAndItsUuidKept() throws Exception {
		DbConfig.create(5432, "127.0.0.1", "dever", true);
		TransactionManager.open();
		DeverTopCatalogStandIn server = new DeverTopCatalogStandIn(0);
		Path dir = Files.createTempDirectory("dtcs");
		ro.prinezo.utils.noarch.Logger.getInstance(ro.prinezo.utils.noarch.Logger.WARNING, dir.resolve("dever.log").toString());
		String url = "http://127.0.0.1:" + server.port();
		// The module reads its config from launcherDir, so the copy there points at this server's
		// ephemeral port instead of the fixed one.
		Files.writeString(dir.resolve("devertop_catalog_sync.json"), Files.readString(Path.of("devertop_catalog_sync.json")).replace("http://127.0.0.1:9107", url));
		ro.ixsanix.xmllauncher.XmlLauncher.launcherDir = dir.toString();
		int tva = insert("insert into tva (valoare) values (0.19)");
		int section = insert("insert into categories (label) values ('Bucatarie')");
		int category = insert("insert into subcategories (id_category, label, id_tva) values (" + section + ", 'Ciorbe', " + tva + ")");
		int product = insert("insert into products (label, id_subcategory) values ('Ciorba de burta', " + category + ")");
		// The store name carries the product id, so the "uuid@store" stock key is unique per run.
		int store = insert("insert into magazii (nume) values ('Bucatarie " + product + "')");
		int stock = insert("insert into stocks (nume, id_magazie, id_unitate) values ('Burta', " + store + ", " + insert("insert into unitati (nume) values ('Kg')") + ")");
		int priced = insert("insert into products (label, id_subcategory) values ('Apa', " + category + ")");
		TransactionManager.getInstance().getConnection().prepareStatement("insert into retete (id_product, id_stock, cantitate) values (" + product + ", " + stock + ", 0.2)").execute();
		// Committed before the module starts, so the rows are visible to it.
		TransactionManager.getInstance().commit();
		TransactionManager.getInstance().release();

		new ro.ixsanix.restaurant.modules.devertopcatalogsync.Module().start(new String[0], new Hashtable());
		DeverTopCatalogSync.getInstance().handle(ProductCatalog.getInstance().getProduct(product));

		JsonObject pushed = server.products.values().stream().filter(p -> p.get("erpLocalId").getAsInt() == product).findFirst().get();
		assertFalse(pushed.get("deleted").getAsBoolean());
		assertEquals("Ciorba de burta", pushed.getAsJsonObject("name").get("RO").getAsString());
		// The uuid the server assigned must be the one stored locally for this product.
		assertEquals(pushed.get("uuid").getAsString(), ProductSyncService.getInstance().getRemoteUUID("top", ProductSyncResourceType.PRODUCT, product));
		ScaleConfig row = (ScaleConfig) ro.ixsanix.restaurant.logic.RestLogic.getInstance().getPrices(new Hashtable(java.util.Map.of("Product", priced, "Categorie", -1, "Cod bare", "NULL"))).get(0);
		row.price = 4.5;
		ro.ixsanix.restaurant.logic.RestLogic.getInstance().savePrice(row);
		DeverTopCatalogSync.getInstance().handle(ProductCatalog.getInstance().getProduct(priced));
		// A product with no recipe is pushed with the unit "Buc".
		assertEquals("Buc", server.products.values().stream().filter(p -> p.get("erpLocalId").getAsInt() == priced).findFirst().get().get("unitSymbol").getAsString());
		assertEquals(0.2, pushed.getAsJsonObject("recipe").getAsJsonArray("items").get(0).getAsJsonObject().get("grossQty").getAsDouble());
		String rawUuid = ProductSyncService.getInstance().getRemoteUUID("top", ProductSyncResourceType.RAW_MATERIAL, stock);
		assertEquals("Burta", server.rawMaterials.get(rawUuid).get("name").getAsString());
		insert("insert into miscari_stoc (id_stock, cantitate, comanda_type) values (" + stock + ", 7.5, 1)");
		TransactionManager.getInstance().commit();
		TransactionManager.getInstance().release();
		// Stock pushes are asynchronous, so this polls for at most 60 × 500 ms = 30 s.
		for (int i = 0; i < 60 && !server.stock.containsKey(rawUuid + "@Bucatarie " + product); i++) {
			Thread.sleep(500);
		}
		assertEquals(7.5, server.stock.get(rawUuid + "@Bucatarie " + product));
		// With the server down, the next push fails. The 2.5 movement must be kept and sent again,
		// so the expected total is 7.5 + 2.5 = 10.0.
		server.stop();

		insert("insert into miscari_stoc (id_stock, cantitate, comanda_type) values (" + stock + ", 2.5, 1)");
		TransactionManager.getInstance().commit();
		TransactionManager.getInstance().release();
		DeverTopCatalogSync.exportPeriodicStockQuantities(DeverTopCatalogSync.getInstance(), new java.util.Vector());
		// Reuses the same port so the configured URL reaches the new server.
		server = new DeverTopCatalogStandIn(server.port());
		DeverTopCatalogSync.exportPeriodicStockQuantities(DeverTopCatalogSync.getInstance(), new java.util.Vector());
		assertEquals(10.0, server.stock.get(rawUuid + "@Bucatarie " + product), "a stock push that failed is sent again once the server is back");
		server.stop();
	}
}
