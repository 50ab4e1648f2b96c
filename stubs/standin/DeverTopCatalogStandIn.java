// Stand-in for the DeverTop catalog server: POST /products (a food catalog), /rawmaterials (raw material catalog) give every
// node without a UUID a new one, store it and answer the catalog with the UUIDs; POST /stocks stores the stock quantities per
// product and store, answering {"received": n}. Start: java -cp target/classes:<gson.jar> standin.DeverTopCatalogStandIn <port>
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class DeverTopCatalogStandIn {
	public final Map<String, JsonObject> products = new ConcurrentHashMap<>();
	public final Map<String, JsonObject> categories = new ConcurrentHashMap<>();
	public final Map<String, JsonObject> rawMaterials = new ConcurrentHashMap<>();
	public final Map<String, Double> stock = new ConcurrentHashMap<>();
	final HttpServer server;

	public DeverTopCatalogStandIn(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	static String uuid(JsonObject o, String field) {
		if (!o.has(field) || o.get(field).isJsonNull()) {
			o.addProperty(field, UUID.randomUUID().toString());
		}
		return o.get(field).getAsString();
	}

	void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		JsonElement body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		JsonElement answer = body;
		if (path.endsWith("/products")) {
			JsonObject catalog = body.getAsJsonObject().getAsJsonObject("catalog");
			uuid(catalog, "uuid");
			uuid(catalog, "topLevelNodeUUID");
			for (JsonElement c : body.getAsJsonObject().getAsJsonArray("categories")) {
				JsonObject category = c.getAsJsonObject();
				categories.put(uuid(category, "uuid"), category);
				for (JsonElement p : category.getAsJsonArray("items")) {
					p.getAsJsonObject().addProperty("parentUUID", category.get("uuid").getAsString());
					products.put(uuid(p.getAsJsonObject(), "uuid"), p.getAsJsonObject());
				}
			}
		} else if (path.endsWith("/rawmaterials")) {
			for (JsonElement r : body.getAsJsonObject().getAsJsonArray("rawMaterialBeanList")) {
				rawMaterials.put(uuid(r.getAsJsonObject(), "remoteUUID"), r.getAsJsonObject());
			}
		} else if (path.endsWith("/stocks")) {
			JsonArray settlements = body.getAsJsonArray();
			for (JsonElement s : settlements) {
				for (JsonElement item : s.getAsJsonObject().getAsJsonArray("stockInStores")) {
					stock.put(s.getAsJsonObject().get("productId").getAsString() + "@" + item.getAsJsonObject().get("store").getAsString(), item.getAsJsonObject().get("total").getAsDouble());
				}
			}
			JsonObject received = new JsonObject();
			received.addProperty("received", settlements.size());
			answer = received;
		} else {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	public static void main(String[] args) throws IOException {
		new DeverTopCatalogStandIn(Integer.parseInt(args[0]));
	}
}
