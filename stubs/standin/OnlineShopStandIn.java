// Stand-in for the online shop's product feed: POST /products (JSON array of products) adds/changes products and gives each
// a new updateReference; GET /products?after=R&page=P serves the next page of products changed after R (keyset paging:
// the client sends the last reference it imported and the page number it is at; totalIndex counts the pages left from there).
// Start: java -cp target/classes:<gson.jar> standin.OnlineShopStandIn <port> <pageSize>
package standin;

import com.google.gson.Gson;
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OnlineShopStandIn {
	final Map<String, JsonObject> products = new LinkedHashMap<>();
	final int pageSize;
	long reference;
	final HttpServer server;

	public OnlineShopStandIn(int port, int pageSize) throws IOException {
		this.pageSize = pageSize;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/products", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void put(JsonObject p) {
		p.addProperty("updateReference", ++reference);
		products.remove(p.get("codSync").getAsString());
		products.put(p.get("codSync").getAsString(), p);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		int code = 200;
		String out;
		if (ex.getRequestMethod().equals("POST")) {
			try {
				for (JsonElement e : JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray()) {
					put(e.getAsJsonObject());
				}
				out = "ok " + reference;
			} catch (RuntimeException e) {
				code = 400;
				out = "bad products: " + e.getMessage();
			}
		} else {
			Map<String, String> q = new LinkedHashMap<>();
			String raw = ex.getRequestURI().getQuery();
			for (String kv : raw == null ? new String[0] : raw.split("&")) {
				q.put(kv.split("=", 2)[0], kv.split("=", 2).length > 1 ? kv.split("=", 2)[1] : "");
			}
			long after = Long.parseLong(q.getOrDefault("after", "-1"));
			int page = Integer.parseInt(q.getOrDefault("page", "1"));
			List<JsonObject> changed = new ArrayList<>();
			for (JsonObject p : products.values()) {
				if (p.get("updateReference").getAsLong() > after) {
					changed.add(p);
				}
			}
			JsonArray items = new JsonArray();
			for (int i = 0; i < Math.min(changed.size(), pageSize); i++) {
				items.add(changed.get(i));
			}
			JsonObject o = new JsonObject();
			o.addProperty("index", page);
			o.addProperty("totalIndex", page - 1 + (changed.size() + pageSize - 1) / pageSize);
			o.addProperty("totalCount", changed.size());
			o.add("products", items);
			out = new Gson().toJson(o);
		}
		byte[] b = out.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(b);
		}
	}

	public static void main(String[] args) throws IOException {
		OnlineShopStandIn s = new OnlineShopStandIn(Integer.parseInt(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 50);
		System.out.println("Online shop stand-in on 127.0.0.1:" + s.port());
	}
}
