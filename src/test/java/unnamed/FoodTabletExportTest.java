package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.jupiter.api.Test;

import proguard.optimize.gson._OptimizedTypeAdapterFactory;
import ro.prinezo.android.foodtablet.JsonExport;
import ro.prinezo.android.foodtablet.JsonExportBean;
import ro.prinezo.android.foodtablet.dao.Orders;
import ro.prinezo.android.foodtablet.dao.Sales;

class FoodTabletExportTest {
	@Test
	void orderExportDocumentRoundTrips() {
		// The same Gson, with the adapter factory registered, writes and reads the document, so
		// both directions of the round trip go through those adapters.
		Gson gson = new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).create();
		JsonExportBean bean = new JsonExportBean();
		bean.setUniqueOrderIdentifier("T-1");
		bean.setCodLocatie("L7");
		HashMap<String, Double> plati = new HashMap<>();
		plati.put("Numerar", 15.0);
		bean.setPlati(plati);
		// Order and sale are parsed from JSON, so only the listed fields are set.
		bean.setOrder(gson.fromJson("{\"id\":12,\"protocol\":true}", Orders.class));
		bean.setSales(List.of(gson.fromJson("{\"id\":5,\"quantity\":2}", Sales.class)));
		JsonExport export = new JsonExport();
		export.setDataExport(new Date());
		export.setOrders(List.of(bean));
		String json = gson.toJson(export);
		// The JSON is the failure message, so a failed check shows the whole document.
		assertTrue(json.contains("\"uniqueOrderIdentifier\":\"T-1\"") && json.contains("\"plati\":{\"Numerar\":15.0}") && json.contains("\"dataExport\""), json);
		JsonExportBean back = gson.fromJson(json, JsonExport.class).getOrders().get(0);
		assertEquals("L7", back.getCodLocatie());
		assertEquals(12, back.getOrder().getId());
		assertTrue(back.getOrder().isProtocol());
		// The integer quantity 2 comes back as the double 2.0.
		assertEquals(2.0, back.getSales().get(0).getQuantity());
		assertEquals(15.0, back.getPlati().get("Numerar"));
	}
}
