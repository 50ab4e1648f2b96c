package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Hashtable;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import ro.ixsanix.nomenclatura.ProductSyncResourceType;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.Module;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.import2.ErpSapByRpssBatch;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.xmllauncher.XmlLauncher;
import standin.SapRpssStandIn;

class SapRpssSyncTest {
	@TempDir
	static Path dir;
	static String tag = "R" + System.nanoTime();
	static SapRpssStandIn sap;
	static String uuid = UUID.randomUUID().toString();
	static int lotPromo, expiryPromo;

	static int insert(String sql) throws Exception {
		TransactionManager.getInstance().getConnection().prepareStatement(sql).execute();
		return TransactionManager.getInstance().getConnection().getLastInsertId();
	}

	@BeforeAll
	static void start() throws Exception {
		ro.prinezo.utils.noarch.Logger.getInstance(ro.prinezo.utils.noarch.Logger.WARNING, dir.resolve("dever.log").toString());
		DbConfig.create(5432, "127.0.0.1", "dever", true);
		if (TransactionManager.getInstance() == null)
			TransactionManager.open();
		TransactionManager.getInstance().getConnection().prepareStatement("update orders set sap_exported = true where stop_time is not null").execute();
		insert("insert into categories (label) values ('AUTOADDED')");
		insert("insert into tva (valoare) select 0.19 where not exists (select 1 from tva where valoare = 0.19)");
		lotPromo = insert("insert into promotii (nume) values ('LOT " + tag + "')");
		expiryPromo = insert("insert into promotii (nume) values ('EXP " + tag + "')");
		CategoryRecord cat = new CategoryRecord(insert("insert into subcategories (label) values ('" + tag + "')"), 0, tag, 0, 0, "", 1, false, 0, 0);
		int sold = StockLogic.getInstance().createProduct(cat, 5, "Iaurt " + tag, new java.util.Vector<>(), "BUC").getId();
		ProductSyncService.getInstance().addSyncMapping("rpss", ProductSyncResourceType.PRODUCT, sold, "MAT-" + tag, "");
		int order = insert("insert into orders (stop_time, external_id, id_casa) values (now(), '" + uuid + "', " + insert("insert into case_marcat (cod) values ('ECR" + tag + "')") + ")");
		insert("insert into sales (id_order, id_product, quantity, price, pret_promo, tva, lot, id_promotie) values (" + order + ", " + sold + ", 2, 5, 4.5, 0.19, 'L1=2026-12-31', " + lotPromo + ")");
		insert("insert into plati (id_order, id_tip_plata, valoare) values (" + order + ", " + insert("insert into tip_plata (label, ecr_mapping) values ('Cash " + tag + "', 'CASH')") + ", 9)");
		TransactionManager.getInstance().commit();
		TransactionManager.getInstance().release();

		sap = new SapRpssStandIn(0, "k" + tag);
		catalog("Lapte", 5.499);
		HttpClient.upload(new java.util.Vector(java.util.List.of("L1")), "http://127.0.0.1:" + sap.port() + "/lots", "yyyy", java.util.Map.of("X-Api-Key", "k" + tag), new StringBuffer());
		String url = "http://127.0.0.1:" + sap.port();
		Files.writeString(dir.resolve("erp_sap_rpss_config.json"), Files.readString(Path.of("erp_sap_rpss_config.json")).replace("http://127.0.0.1:9103", url).replace("dever-sap", "k" + tag)
				.replace("Lot in promotie", "LOT " + tag).replace("Expira curand", "EXP " + tag));
		XmlLauncher.launcherDir = dir.toString();
		new Module().start(new String[0], new Hashtable());
	}

	static void catalog(String name, double price) throws Exception {
		String body = "{\"PRODUCT_CATS\":[{\"CATEGORY_CODE\":\"C" + tag + "\",\"CATEGORY_NAME\":\"Lactate " + tag + "\"}],\"PRODUCTS\":[{\"PRODUCT_CODE\":\"P" + tag + "\",\"PRODUCT_NAME\":\""
				+ name + "\",\"MAIN_UNIT\":\"L\",\"CATEGORY_CODE\":\"C" + tag + "\",\"COTA_TVA\":19,\"EAN13\":[{\"BAR_CODE_EAN13\":\"59" + tag + "\"}],\"PRICES\":[{\"VALOARE_PRET\":" + price + "}]}]}";
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + sap.port() + "/catalog").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("X-Api-Key", "k" + tag);
		c.getOutputStream().write(body.getBytes("UTF-8"));
		assertEquals(200, c.getResponseCode());
	}

	static ResultSet product() throws Exception {
		ResultSet rs = TransactionManager.getInstance().getConnection().prepareStatement("select p.label, s.sell_price, b.barcode, sc.label from product_sync m join products p on p.id = m.local_id"
				+ " join produse_finite f on f.id_product = p.id join stocks s on s.id = f.id_stock join products_barcodes b on b.id_product = p.id join subcategories sc on sc.id = p.id_subcategory"
				+ " where m.source = 'rpss' and m.remote_code = 'P" + tag + "'").executeQuery();
		return rs.next() ? rs : null;
	}

	@Test
	void productsArriveAndChangesAreApplied() throws Exception {
		ResultSet p = product();
		for (int i = 0; i < 100 && p == null; i++) {
			TransactionManager.getInstance().release();
			Thread.sleep(100);
			p = product();
		}
		assertEquals("Lapte", p.getString(1));
		assertEquals(5.499, p.getDouble(2), 1e-9);
		assertEquals("59" + tag, p.getString(3));
		assertEquals("Lactate " + tag + " 19.00%", p.getString(4));
		TransactionManager.getInstance().release();

		catalog("Lapte 1L", 6);
		ErpSapByRpssBatch batch = new Gson().fromJson(HttpClient.get("http://127.0.0.1:" + sap.port() + "/products", java.util.Map.of("X-Api-Key", "k" + tag)), ErpSapByRpssBatch.class);
		SapSyncService.getInstance().importProducts(batch, "rpss", "#{name} #{vat}%");
		p = product();
		assertEquals("Lapte 1L", p.getString(1));
		assertEquals(6, p.getDouble(2), 1e-9);
		TransactionManager.getInstance().release();
	}

	@Test
	void productImportOutlivesARefusedDownload() throws Exception {
		SapSyncService s = SapSyncService.getInstance();
		ro.ixsanix.restaurant.modules.erpsapbyrpss.Configs good = s.config;
		s.config = new Gson().fromJson(Files.readString(dir.resolve("erp_sap_rpss_config.json")).replace("k" + tag, "wrong key"), ro.ixsanix.restaurant.modules.erpsapbyrpss.Configs.class);
		Thread t = new ProductImportThread(s, new Counter());
		try {
			t.start();
			while (t.getState() != Thread.State.TIMED_WAITING && t.getState() != Thread.State.TERMINATED)
				Thread.sleep(10);
		} finally {
			s.config = good;
		}
		assertEquals(Thread.State.TIMED_WAITING, t.getState(), "the import waits for its next round");
	}

	@Test
	void lotsAndNearExpiryGetTheirPromotions() throws Exception {
		SapSyncService s = SapSyncService.getInstance();
		for (int i = 0; i < 50 && s.lotsInPromotion.isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertEquals(lotPromo, s.findPromotionId("L1=2026-12-31", null));
		assertEquals(expiryPromo, s.findPromotionId("L2=2026-12-31", DateUtils.addDays(new Date(), 2)));
		assertEquals(-1, s.findPromotionId("L2=2027-12-31", DateUtils.addDays(new Date(), 30)));
		assertTrue(s.isLotPromotion("lot " + tag));
	}

	@Test
	void closedOrdersAreExportedPerCashRegister() throws Exception {
		for (int i = 0; i < 100 && !sap.sales.containsKey(uuid); i++) {
			Thread.sleep(100);
		}
		JsonObject o = sap.sales.get(uuid);
		assertEquals("ECR" + tag, o.get("pos").getAsString());
		JsonObject line = o.getAsJsonArray("saleItems").get(0).getAsJsonObject();
		assertEquals("MAT-" + tag, line.get("sapMaterialCode").getAsString());
		assertEquals(1, line.get("discountWithVAT").getAsDouble(), 1e-9);
		assertEquals("LOT_EXPIRES", line.get("promotionType").getAsString());
		assertEquals("L1", line.get("lot").getAsString());
		assertEquals("CASH", o.getAsJsonArray("payments").get(0).getAsJsonObject().get("paymentTypeCode").getAsString());
		assertEquals(9, o.getAsJsonObject("orderTotals").get("vatIncludedTotal").getAsDouble(), 1e-9);
	}
}
