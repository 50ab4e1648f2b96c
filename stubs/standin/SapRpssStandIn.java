// Stand-in for SAP RPSS: POST /catalog merges {PRODUCT_CATS, PRODUCTS} into the materials it holds, GET /products?store=S
// serves them as an import batch; POST /lots sets and GET /lots lists the lots in promotion; POST /sales receives sales
// batches (checked, kept per order UUID), GET /sales lists them. Every call but GET /lots must carry the X-Api-Key header.
// Start: java -cp target/classes:<gson.jar> standin.SapRpssStandIn <port> <api key>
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
import java.util.LinkedHashMap;
import java.util.Map;

public final class SapRpssStandIn {
	final Map<String, JsonObject> categories = new LinkedHashMap<>();
	final Map<String, JsonObject> products = new LinkedHashMap<>();
	public final Map<String, JsonObject> sales = new LinkedHashMap<>();
	JsonArray lots = new JsonArray();
	final String apiKey;
	final HttpServer server;

	public SapRpssStandIn(int port, String apiKey) throws IOException {
		this.apiKey = apiKey;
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

	private synchronized void handle(HttpExchange ex) throws IOException {
		int code = 200;
		String out = "ok";
		String path = ex.getRequestURI().getPath();
		boolean post = ex.getRequestMethod().equals("POST");
		try {
			JsonElement body = post ? JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)) : null;
			if (!(path.equals("/lots") && !post) && !apiKey.equals(ex.getRequestHeaders().getFirst("X-Api-Key"))) {
				code = 401;
				out = "bad api key";
			} else if (path.equals("/catalog") && post) {
				for (JsonElement c : body.getAsJsonObject().getAsJsonArray("PRODUCT_CATS")) {
					categories.put(c.getAsJsonObject().get("CATEGORY_CODE").getAsString(), c.getAsJsonObject());
				}
				for (JsonElement p : body.getAsJsonObject().getAsJsonArray("PRODUCTS")) {
					if (!categories.containsKey(p.getAsJsonObject().get("CATEGORY_CODE").getAsString())) {
						throw new IllegalArgumentException("unknown category in " + p);
					}
					products.put(p.getAsJsonObject().get("PRODUCT_CODE").getAsString(), p.getAsJsonObject());
				}
			} else if (path.equals("/products")) {
				JsonObject batch = new JsonObject();
				String q = ex.getRequestURI().getQuery();
				batch.addProperty("LOC_DEPOZITARE", q == null ? "" : q.replaceFirst("^.*store=([^&]*).*$", "$1"));
				JsonArray cats = new JsonArray(), prods = new JsonArray();
				categories.values().forEach(cats::add);
				products.values().forEach(prods::add);
				batch.add("PRODUCT_CATS", cats);
				batch.add("PRODUCTS", prods);
				batch.add("PRODUCT_UNITS", new JsonArray());
				batch.add("PROUDUCT_TYPES", new JsonArray());
				out = batch.toString();
			} else if (path.equals("/lots")) {
				if (post) {
					lots = body.getAsJsonArray();
				} else {
					out = lots.toString();
				}
			} else if (path.equals("/sales") && post) {
				for (JsonElement b : body.getAsJsonArray()) {
					String pos = b.getAsJsonObject().get("pos").getAsString();
					for (JsonElement o : b.getAsJsonObject().getAsJsonArray("orders")) {
						JsonObject order = o.getAsJsonObject();
						if (!order.has("orderUUID") || order.getAsJsonArray("saleItems").size() == 0) {
							throw new IllegalArgumentException("order without UUID or lines: " + order);
						}
						order.addProperty("pos", pos);
						sales.put(order.get("orderUUID").getAsString(), order);
					}
				}
			} else if (path.equals("/sales")) {
				JsonArray a = new JsonArray();
				sales.values().forEach(a::add);
				out = a.toString();
			} else {
				code = 404;
				out = "unknown request";
			}
		} catch (RuntimeException e) {
			code = 400;
			out = "bad request: " + e.getMessage();
		}
		byte[] b = out.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(b);
		}
	}

	public static void main(String[] args) throws IOException {
		SapRpssStandIn s = new SapRpssStandIn(Integer.parseInt(args[0]), args[1]);
		System.out.println("SAP RPSS stand-in on 127.0.0.1:" + s.port());
	}
}
