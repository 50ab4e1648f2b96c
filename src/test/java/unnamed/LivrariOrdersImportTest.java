package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ro.ixsanix.restaurant.gui.erpsales.ErpMainPanel;
import ro.ixsanix.restaurant.modules.livrariordersimport.Module;
import ro.ixsanix.restaurant.modules.livrariordersimport.Order;
import ro.ixsanix.xmllauncher.XmlLauncher;
import standin.DeliveryOrdersStandIn;

class LivrariOrdersImportTest {
	@TempDir
	static Path dir;
	static String tag = "L" + System.nanoTime();
	/**
	 * Nanoseconds modulo 10^9 give an order id below 1,000,000,000. For example, 123456789012345
	 * gives 789012345. Distinct per run, so the confirmation check matches this order.
	 */
	static long id = System.nanoTime() % 1000000000;

	@BeforeAll
	static void db() throws Exception {
		ro.prinezo.utils.noarch.Logger.getInstance(ro.prinezo.utils.noarch.Logger.WARNING, dir.resolve("dever.log").toString());
		DbConfig.create(5432, "127.0.0.1", "dever", true);
		if (TransactionManager.getInstance() == null)
			TransactionManager.open();
		DatabaseConnection c = TransactionManager.getInstance().getConnection();
		// cod_sync equals the product_code of the uploaded item, which is how the import finds
		// this product.
		c.prepareStatement("insert into products (label, cod_sync, status) values ('Pizza', '" + tag + "', 1)").execute();
		c.prepareStatement("insert into tip_plata (label) values ('Card " + tag + "')").execute();
		c.commit();
		TransactionManager.getInstance().release();
	}

	@Test
	void ordersArePolledShownTakenAndConfirmed() throws Exception {
		DeliveryOrdersStandIn platform = new DeliveryOrdersStandIn(0, "yyyy-MM-dd HH:mm:ss");
		Files.writeString(dir.resolve("livrari_orders_import.json"), Files.readString(Path.of("livrari_orders_import.json")).replace("9106", "" + platform.port())
				.replace("{}", "{\"online\":\"Card " + tag + "\"}"));
		XmlLauncher.launcherDir = dir.toString();
		// Two pending orders carry retrieval dates that are unparseable or null, with ids 6 and 4
		// (the lengths of the strings). They must not stop the rest from being read.
		for (String at : new String[] { "\"ieri\"", "null" })
			platform.pending.put(at, com.google.gson.JsonParser.parseString("{\"id\":" + at.length() + ",\"retrieved_at\":" + at + ",\"items\":[]}").getAsJsonObject());
		// Ana's address holds single quotes and she pays "online". Ion's order has no address at
		// all.
		HttpClient.upload(new java.util.Vector(List.of(
				com.google.gson.JsonParser.parseString("{\"id\":" + id + ",\"client_first_name\":\"Ana\",\"client_address\":\"Str. 'Lunga' 1\",\"payment_details\":\"online\","
						+ "\"items\":[{\"name\":\"Pizza\",\"product_code\":\"" + tag + "\",\"quantity\":2,\"price\":30.5}]}"),
				com.google.gson.JsonParser.parseString("{\"id\":72,\"client_first_name\":\"Ion\",\"items\":[]}"))),
				"http://127.0.0.1:" + platform.port() + "/orders", "yyyy", null, new StringBuffer());
		new Module().start(new String[0], new Hashtable());
		List<Order> orders = LivrariImportLogic.getInstance().getOrders();
		for (int i = 0; i < 50 && orders.size() < 2; i++) {
			Thread.sleep(100);
			orders = LivrariImportLogic.getInstance().getOrders();
		}
		assertEquals(2, orders.size(), "orders without address or with a bad retrieval date do not drop the batch");
		Order ana = orders.stream().filter(o -> o.getId() == id).findFirst().get();
		// The single quotes are removed from the stored address.
		assertEquals("Str. Lunga 1", ana.getClient_address());
		assertEquals("Card " + tag, ana.getTipPlataRequestedByPaymentDetails().label);

		ErpMainPanel panel = new ErpMainPanel();
		panel.doStuff();
		javax.swing.JTable table = (javax.swing.JTable) ((javax.swing.JScrollPane) panel.getComponent(0)).getViewport().getView();
		assertEquals(2, table.getRowCount());
		// Selection is changed on the event thread. The 2.5 s sleep spans at least two refreshes
		// before the same row is checked again.
		javax.swing.SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(1, 1));
		Object selected = table.getValueAt(1, 1);
		Thread.sleep(2500);
		javax.swing.SwingUtilities.invokeAndWait(() -> assertEquals(selected, table.getValueAt(table.getSelectedRow(), 1), "the selection outlives the 1 s refresh"));

		int posId = LivrariImportLogic.getInstance().importOrder(ana);
		assertTrue(posId > 0);
		// A second import of the same order returns the same POS id instead of inserting a new
		// order.
		assertEquals(posId, LivrariImportLogic.getInstance().importOrder(ana));
		ResultSet rs = TransactionManager.getInstance().getConnection().prepareStatement("select o.client_name, s.quantity, s.price from orders o join sales s on s.id_order = o.id where o.id = " + posId).executeQuery();
		assertTrue(rs.next());
		assertEquals("Ana", rs.getString(1));
		assertEquals(2, rs.getDouble(2));
		assertEquals(30.5, rs.getDouble(3));
		TransactionManager.getInstance().release();
		// A successful import confirms the order on the platform and clears it from pending.
		assertTrue(platform.confirmed.containsKey(String.valueOf(id)));
		assertFalse(platform.pending.containsKey(String.valueOf(id)));
	}
}
