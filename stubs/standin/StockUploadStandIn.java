// Stand-in for the stock-level ("stoc momentan") upload server: accepts JSON arrays of {stockId, quantity, value, date},
// checks the Authorization header, keeps the latest level per stock; GET /stocks lists them.
// Start: java -cp target/classes:<gson.jar> standin.StockUploadStandIn <port> <expected Authorization header value>
package standin;

import com.google.gson.Gson;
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
import java.util.TreeMap;

public final class StockUploadStandIn {
	public final Map<Integer, JsonObject> levels = new TreeMap<>();
	public int chunks;
	final String auth;
	final HttpServer server;

	public StockUploadStandIn(int port, String auth) throws IOException {
		this.auth = auth;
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
		if (ex.getRequestMethod().equals("GET")) {
			out = new Gson().toJson(levels.values());
		} else if (auth != null && !auth.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
			code = 401;
			out = "unauthorized";
		} else {
			try {
				Map<Integer, JsonObject> chunk = new TreeMap<>();
				for (JsonElement e : JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray()) {
					JsonObject o = e.getAsJsonObject();
					if (!o.has("stockId") || !o.has("quantity") || !o.has("date")) {
						throw new IllegalArgumentException("missing stockId/quantity/date in " + o);
					}
					chunk.put(o.get("stockId").getAsInt(), o);
				}
				levels.putAll(chunk);
				chunks++;
			} catch (RuntimeException e) {
				code = 400;
				out = e.getMessage();
			}
		}
		byte[] b = String.valueOf(out).getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(b);
		}
	}

	public static void main(String[] args) throws IOException {
		StockUploadStandIn s = new StockUploadStandIn(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null);
		System.out.println("Stock upload stand-in on 127.0.0.1:" + s.port());
	}
}
