// Stand-in for ANAF's VAT payer lookup (PlatitorTvaRest): answers POSTed [{"cui":..,"data":..}] from the company records it holds.
// Start: java -cp target/classes standin.AnafStandIn <port> <companies.json>   (a JSON array of {cui, denumire, nrRegCom, telefon, adresa, scpTVA, tvaIncasare, strada, numar, localitate, judet})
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AnafStandIn {
	final Map<Long, JsonObject> companies = new ConcurrentHashMap<>();
	final HttpServer server;

	public AnafStandIn(int port, JsonArray records) throws IOException {
		for (JsonElement e : records)
			companies.put(e.getAsJsonObject().get("cui").getAsLong(), e.getAsJsonObject());
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::lookup);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	void lookup(HttpExchange ex) throws IOException {
		JsonObject answer = new JsonObject();
		JsonArray found = new JsonArray(), notFound = new JsonArray();
		for (JsonElement q : JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray()) {
			long cui = q.getAsJsonObject().get("cui").getAsLong();
			JsonObject c = companies.get(cui);
			if (c == null) {
				notFound.add(cui);
				continue;
			}
			JsonObject general = new JsonObject();
			general.addProperty("cui", cui);
			// The requested date is only echoed back, and the same record is returned for any
			// date. The ANAF service, by contrast, reports the VAT status as of the requested
			// date.
			general.addProperty("data", q.getAsJsonObject().get("data").getAsString());
			for (String k : new String[] { "denumire", "nrRegCom", "telefon", "adresa" })
				general.add(k, c.get(k));
			JsonObject vat = new JsonObject(), cashIn = new JsonObject(), seat = new JsonObject(), one = new JsonObject();
			vat.add("scpTVA", c.get("scpTVA"));
			cashIn.add("statusTvaIncasare", c.get("tvaIncasare"));
			seat.add("sdenumire_Strada", c.get("strada"));
			seat.add("snumar_Strada", c.get("numar"));
			seat.add("sdenumire_Localitate", c.get("localitate"));
			seat.add("sdenumire_Judet", c.get("judet"));
			one.add("date_generale", general);
			one.add("inregistrare_scop_Tva", vat);
			one.add("inregistrare_RTVAI", cashIn);
			one.add("adresa_sediu_social", seat);
			found.add(one);
		}
		answer.addProperty("cod", 200);
		answer.add("found", found);
		answer.add("notFound", notFound);
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().add("Content-Type", "application/json");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		new AnafStandIn(Integer.parseInt(args[0]), JsonParser.parseString(Files.readString(Path.of(args[1]))).getAsJsonArray());
	}
}
