package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.modules.devertopimport.Module;
import ro.ixsanix.restaurant.modules.livrariordersimport.Order;
import ro.ixsanix.restaurant.modules.livrariordersimport.OrderList;
import ro.ixsanix.xmllauncher.XmlLauncher;
import standin.DeliveryOrdersStandIn;

class DeverTopImportTest {
	@TempDir
	static Path dir;

	/**
	 * A per-run tag keeps every name, code and email unique, so repeated runs on the same database
	 * never collide with rows left behind.
	 */
	static String tag = "T" + System.nanoTime();
	static DeliveryOrdersStandIn top;
	static String url;

	@BeforeAll
	static void setUp() throws Exception {
		ro.prinezo.utils.noarch.Logger.getInstance(ro.prinezo.utils.noarch.Logger.WARNING, dir.resolve("dever.log").toString());
		DbConfig.create(5432, "127.0.0.1", "dever", true);
		// Opened only when getInstance() returns null, so an instance already open in this JVM is
		// reused.
		if (TransactionManager.getInstance() == null)
			TransactionManager.open();
		DatabaseConnection c = TransactionManager.getInstance().getConnection();
		c.prepareStatement("insert into products (label, status) values ('Paine', 1)").execute();
		// Maps "Paine" to the remote code tag, which post() sends as product_code by default.
		c.prepareStatement("insert into product_sync (source, resource_type, local_id, remote_code) values ('top', 'PRODUCT', currval('products_id_seq'), '" + tag + "')").execute();
		c.prepareStatement("insert into tip_plata (label) values ('Card " + tag + "')").execute();
		c.prepareStatement("insert into users (name, email) values ('" + tag + "', '" + tag + "@x.ro')").execute();
		c.prepareStatement("insert into persoane_juridice (denumire, punct_lucru) values ('Magazin " + tag + "', 'loc-" + tag + "')").execute();
		c.prepareStatement("insert into clienti (idpersjuridica) values (currval('persoane_juridice_id_seq'))").execute();
		c.prepareStatement("insert into categories (label) values ('Top " + tag + "')").execute();
		c.prepareStatement("insert into subcategories (id_category, label) values (currval('categories_id_seq'), 'Sub " + tag + "')").execute();
		c.prepareStatement("insert into magazii (nume) values ('" + tag + "')").execute();
		// "store-tag" is the remote code that inventory orders name in magazieSursaUUID.
		c.prepareStatement("insert into product_sync (source, resource_type, local_id, remote_code) values ('top', 'STORE', currval('magazii_id_seq'), 'store-" + tag + "')").execute();
		// The code tag.hashCode() is what the inventory order sends, and produse_finite ties this
		// product to its stock.
		c.prepareStatement("insert into products (label, cod, status) values ('Faina', " + tag.hashCode() + ", 1)").execute();
		c.prepareStatement("insert into stocks (nume, id_magazie) values ('Faina', currval('magazii_id_seq'))").execute();
		c.prepareStatement("insert into produse_finite (id_product, id_stock) values (currval('products_id_seq'), currval('stocks_id_seq'))").execute();
		// Committed before the module starts so the module can see these rows.
		c.commit();
		TransactionManager.getInstance().release();

		top = new DeliveryOrdersStandIn(0, "yyyy-MM-dd HH:mm:ss");
		url = "http://127.0.0.1:" + top.port();
		// The first "{}" in the file becomes the payment map from "card" to this run's payment
		// type. Any later "{}" stays empty.
		Files.writeString(dir.resolve("devertop_orders_import.json"), Files.readString(Path.of("devertop_orders_import.json")).replace("http://127.0.0.1:9116", url)
				.replace("\"devertop\"", "\"loc-" + tag + "\"").replace("Produse DeverTop", "Sub " + tag).replace("\"DeverTop\"", "\"Top " + tag + "\"").replace("devertop@dever.ro", tag + "@x.ro").replaceFirst("\\{}", "{\"card\":\"Card " + tag + "\"}"));
		XmlLauncher.launcherDir = dir.toString();
		new Module().start(new String[0], new Hashtable());
	}

	static Order post(String uuid, String payment) throws Exception {
		return post(uuid, payment, tag, "");
	}

	/**
	 * Posts one order of 2 × 3.5 = 7 with a single payment of 7, then fetches the import list the
	 * way the importer does and returns the entry with this uuid. The text in more is spliced into
	 * the order object, so it must be empty or begin with a comma.
	 */
	static Order post(String uuid, String payment, String code, String more) throws Exception {
		HttpClient.upload(new java.util.Vector(List.of(com.google.gson.JsonParser.parseString("{\"id\":7,\"orderUUID\":\"" + uuid + "\",\"cod_fiscal\":\"RO" + tag
				+ "\",\"items\":[{\"name\":\"Paine\",\"product_code\":\"" + code + "\",\"quantity\":2,\"price\":3.5,\"vatPercent\":9}],\"payments\":[{\"paymentType\":\"" + payment + "\",\"value\":7}]" + more + "}"))),
				url + "/orders", "yyyy", null, new StringBuffer());
		String json = HttpClient.get(DeverTopOrdersImporter.getInstance().importConfigs.getGetOrdersToImportUrls().get("top"));
		// Parsed through the same compact adapter factory the program's Gson uses.
		return new com.google.gson.GsonBuilder().registerTypeAdapterFactory(new proguard.optimize.gson._OptimizedTypeAdapterFactory()).create().fromJson(json, OrderList.class).getOrders().stream().filter(o -> o.getOrderUUID().equals(uuid)).findFirst().get();
	}

	@Test
	void orderIsImportedWithPaymentAndAcknowledged() throws Exception {
		Order order = post(tag, "card");
		ClientEntry shop = RestLogic.getInstance().getClientForLocation("loc-" + tag);
		// The fallback categories and the on-the-fly flag are null, so the product must already be
		// known.
		assertTrue(DeverTopOrdersImporter.getInstance().importOrder("top", order, new Date(), shop, null, null, tag + "@x.ro", null));

		ResultSet rs = TransactionManager.getInstance().getConnection().prepareStatement("select o.status, o.cod_fiscal, s.quantity, s.pret_promo, p.valoare, o.id_client = (select c.id from clienti c join persoane_juridice j on j.id = c.idpersjuridica where j.cui = o.cod_fiscal),"
				+ " (select j.persoana_contact from persoane_juridice j where j.cui = o.cod_fiscal)"
				+ " from orders o join sales s on s.id_order = o.id join plati p on p.id_order = o.id where o.external_id = 'deverTOP-top-" + tag + "'").executeQuery();
		assertTrue(rs.next());
		// Status 2 is the imported state. The client is found by fiscal code, and a new one gets
		// that code as its contact person.
		assertEquals(2, rs.getInt(1));
		assertEquals("RO" + tag, rs.getString(2));
		assertEquals(2, rs.getDouble(3));
		assertEquals(3.5, rs.getDouble(4));
		assertEquals(7, rs.getDouble(5));
		assertTrue(rs.getBoolean(6), "the client with the order's fiscal code is assigned");
		assertEquals("RO" + tag, rs.getString(7), "the new client's contact person is stored");
		TransactionManager.getInstance().release();
		// A successful import is confirmed back to the server.
		assertTrue(top.confirmed.containsKey(tag));
	}

	@Test
	void unknownPaymentTypeKeepsOrderPending() throws Exception {
		Order order = post(tag + "x", "voucher");
		ClientEntry shop = RestLogic.getInstance().getClientForLocation("loc-" + tag);
		// Imported twice: importOrder still returns true with an unknown payment, and the retry
		// must replace the first attempt, not add a second one.
		for (int i = 0; i < 2; i++)
			assertTrue(DeverTopOrdersImporter.getInstance().importOrder("top", order, new Date(), shop, null, null, tag + "@x.ro", null));
		assertNotNull(order.getTipPlataRequestedByPaymentDetailsERROR());
		ResultSet rs = TransactionManager.getInstance().getConnection().prepareStatement("select count(distinct o.id), count(s.id) from orders o left join sales s on o.id = s.id_order where o.external_id = 'deverTOP-top-" + tag + "x'").executeQuery();
		rs.next();
		assertEquals(1, rs.getInt(1), "a retried order replaces the earlier attempt");
		assertEquals(0, rs.getInt(2));
		TransactionManager.getInstance().release();
		// The order stays pending on the server and has no local sale lines.
		assertTrue(top.pending.containsKey(tag + "x"));
	}

	@Test
	void unknownProductIsAddedOnTheFlyAndInventoryWithoutDateIsSaved() throws Exception {
		Order order = post(tag + "n", "card", tag + "n", "");
		ClientEntry shop = RestLogic.getInstance().getClientForLocation("loc-" + tag);
		// With the fallbacks and the on-the-fly flag passed, the unknown code creates a product
		// under "Sub tag" with a stock named after the item.
		assertTrue(DeverTopOrdersImporter.getInstance().importOrder("top", order, new Date(), shop, DeverTopOrdersImporter.getInstance().importConfigs.getFallbackGrandparentCategory(),
				DeverTopOrdersImporter.getInstance().importConfigs.getFallbackParentCategory(), tag + "@x.ro", DeverTopOrdersImporter.getInstance().importConfigs.getAddProductOnTheFlyIfCodeNotFound().get("top")));
		ResultSet rs = TransactionManager.getInstance().getConnection().prepareStatement("select c.label, s.nume from products p join subcategories c on c.id = p.id_subcategory"
				+ " join produse_finite f on f.id_product = p.id join stocks s on s.id = f.id_stock join sales l on l.id_product = p.id where p.cod_sync = '" + tag + "n'").executeQuery();
		assertTrue(rs.next(), "the product is added and sold");
		assertEquals("Sub " + tag, rs.getString(1));
		assertEquals("Paine", rs.getString(2));
		TransactionManager.getInstance().release();

		// An inventory order without a date. The code matches "Faina", the store is found through
		// its remote code, and the ordered quantity 2 is saved as the counted amount.
		DeverTopOrdersImporter.getInstance().importInventoryOrder("top", post(tag + "i", "card", "" + tag.hashCode(), ",\"orderType\":\"INVENTORY\",\"magazieSursaUUID\":\"store-" + tag + "\""));
		rs = TransactionManager.getInstance().getConnection().prepareStatement("select l.faptic from inventare i join magazii m on m.id = i.id_magazie join inventare_linii l on l.id_inventar = i.id where m.nume = '" + tag + "'").executeQuery();
		assertTrue(rs.next());
		assertEquals(2, rs.getDouble(1));
		TransactionManager.getInstance().release();
		assertTrue(top.confirmed.containsKey(tag + "i"));
	}

	@Test
	void reimportWithUnknownProductKeepsEarlierOrder() throws Exception {
		ClientEntry shop = RestLogic.getInstance().getClientForLocation("loc-" + tag);
		assertTrue(DeverTopOrdersImporter.getInstance().importOrder("top", post(tag + "u", "card"), new Date(), shop, null, null, tag + "@x.ro", null));
		// Re-importing with an unknown code and no on-the-fly flag must fail without touching the
		// earlier order. The return value is deliberately not checked.
		DeverTopOrdersImporter.getInstance().importOrder("top", post(tag + "u", "card", "unknown-" + tag, ""), new Date(), shop, null, null, tag + "@x.ro", null);
		ResultSet rs = TransactionManager.getInstance().getConnection().prepareStatement("select count(distinct o.id), count(s.id), min(o.status) from orders o left join sales s on o.id = s.id_order where o.external_id = 'deverTOP-top-" + tag + "u'").executeQuery();
		rs.next();
		assertEquals(1, rs.getInt(1), "a failed re-import adds no order");
		assertEquals(1, rs.getInt(2), "the earlier order keeps its sale line");
		assertEquals(2, rs.getInt(3));
		TransactionManager.getInstance().release();
	}
}
