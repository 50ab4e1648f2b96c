// Stand-in for a delivery platform's order feed (livrari, DeverTop): POST /orders adds orders (JSON array), GET /orders lists
// the orders not yet confirmed as {count, orders}, GET /feedback?orderid=X confirms one (answers "ok", 404 if unknown).
// Start: java -cp target/classes:<gson.jar> standin.DeliveryOrdersStandIn <port> [retrieved_at date format]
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DeliveryOrdersStandIn {
	public final Map<String, JsonObject> pending = new LinkedHashMap<>();
	public final Map<String, JsonObject> confirmed = new LinkedHashMap<>();
	final String dateFormat;
	final HttpServer server;

	public DeliveryOrdersStandIn(int port, String dateFormat) throws IOException {
		this.dateFormat = dateFormat;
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

	static String key(JsonObject o) {
		return o.has("orderUUID") ? o.get("orderUUID").getAsString() : o.get("id").getAsString();
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		int code = 200;
		String out;
		String path = ex.getRequestURI().getPath();
		if (path.equals("/orders") && ex.getRequestMethod().equals("POST")) {
			try {
				for (JsonElement e : JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray()) {
					JsonObject o = e.getAsJsonObject();
					if (!o.has("retrieved_at")) {
						o.addProperty("retrieved_at", new SimpleDateFormat(dateFormat).format(new Date()));
					}
					pending.put(key(o), o);
				}
				out = "ok";
			} catch (RuntimeException e) {
				code = 400;
				out = "bad orders: " + e.getMessage();
			}
		} else if (path.equals("/orders")) {
			JsonArray a = new JsonArray();
			pending.values().forEach(a::add);
			JsonObject list = new JsonObject();
			list.addProperty("count", a.size());
			list.add("orders", a);
			out = list.toString();
		} else if (path.equals("/feedback")) {
			String q = ex.getRequestURI().getRawQuery();
			String id = q == null ? "" : URLDecoder.decode(q.replaceFirst("^.*orderid=([^&]*).*$", "$1"), StandardCharsets.UTF_8);
			JsonObject o = pending.remove(id);
			if (o == null) {
				code = 404;
				out = "unknown order " + id;
			} else {
				confirmed.put(id, o);
				out = "ok";
			}
		} else {
			code = 404;
			out = "unknown request";
		}
		byte[] b = out.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(b);
		}
	}

	public static void main(String[] args) throws IOException {
		DeliveryOrdersStandIn s = new DeliveryOrdersStandIn(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "yyyy-MM-dd HH:mm:ss");
		System.out.println("Delivery orders stand-in on 127.0.0.1:" + s.port());
	}
}
