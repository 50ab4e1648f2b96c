// Stand-in for the e-Factura gateway (ANAF upload service): validates uploaded UBL invoices, keeps them, reports their status and lists/serves them as received invoices.
// Start: java -cp target/classes:<gson.jar> standin.EFacturaStandIn <port> <apiKey>   (efactura_config.json points at http://127.0.0.1:<port>/...)
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

public final class EFacturaStandIn {
	public static final class Upload {
		String reference, status = "PENDING", message = "";
		transient String result, xml;
		transient long time = System.currentTimeMillis();
		int id;
		String date, supplierCui, supplierName, number;
		double total;
		int lines;
		boolean processed;
	}

	final Map<String, Upload> uploads = new LinkedHashMap<>();
	final String apiKey;
	final HttpServer server;
	final Gson gson = new Gson();

	public EFacturaStandIn(int port, String apiKey) throws IOException {
		this.apiKey = apiKey;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new EFacturaStandIn(Integer.parseInt(args[0]), args[1]).start();
	}

	static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new LinkedHashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null)
			for (String p : raw.split("&")) {
				String[] kv = p.split("=", 2);
				q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		return q;
	}

	synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = query(ex);
		String path = ex.getRequestURI().getPath();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		int code = 200;
		String reply;
		if (!apiKey.equals(q.get("apikey"))) {
			code = 401;
			reply = "{\"message\":\"apikey invalid\"}";
		} else if (path.endsWith("/upload")) {
			Upload u = validate(body);
			u.reference = "EF" + (uploads.size() + 1);
			u.id = uploads.size() + 1;
			u.xml = body;
			uploads.put(u.reference, u);
			reply = gson.toJson(u);
		} else if (path.endsWith("/status")) {
			Date newerThan = new Date(0);
			try {
				newerThan = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(q.get("newerthan"));
			} catch (Exception e) {
				// no date: all uploads
			}
			Map<String, Upload> statuses = new LinkedHashMap<>();
			for (String ref : gson.fromJson(body, String[].class)) {
				Upload u = uploads.get(ref);
				if (u != null && u.time >= newerThan.getTime()) {
					u.status = u.result;
					statuses.put(ref, u);
				}
			}
			reply = gson.toJson(statuses);
		} else if (path.endsWith("/list")) {
			List<Upload> list = new ArrayList<>();
			for (Upload u : uploads.values())
				if ("OK".equals(u.result) && ("all".equals(q.get("what")) || !u.processed)) list.add(u);
			reply = gson.toJson(list);
		} else if (path.endsWith("/download") && uploads.containsKey(q.get("reference"))) {
			Upload u = uploads.get(q.get("reference"));
			u.processed = true;
			// Returns the uploaded XML as it was sent. The ANAF download service returns a ZIP
			// archive holding the invoice and its signature.
			reply = u.xml;
		} else {
			code = 404;
			reply = "{\"message\":\"nu exista\"}";
		}
		byte[] out = reply.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(code, out.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(out);
		}
	}

	/**
	 * Checks only a few required fields plus the line-sum and VAT-total rules. ANAF validates
	 * against the full UBL schema and the CIUS-RO rules, so an invoice accepted here can still be
	 * rejected there.
	 */
	static Upload validate(String xml) {
		Upload u = new Upload();
		List<String> errors = new ArrayList<>();
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Document d = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
			XPath x = XPathFactory.newInstance().newXPath();
			u.number = x.evaluate("/*[local-name()='Invoice']/*[local-name()='ID']", d);
			u.date = x.evaluate("/*/*[local-name()='IssueDate']", d);
			String party = "/*/*[local-name()='AccountingSupplierParty']/*/*[local-name()='PartyLegalEntity']/*[local-name()='";
			u.supplierCui = x.evaluate(party + "CompanyID']", d);
			u.supplierName = x.evaluate(party + "RegistrationName']", d);
			String buyer = x.evaluate("/*/*[local-name()='AccountingCustomerParty']/*/*[local-name()='PartyLegalEntity']/*[local-name()='RegistrationName']", d);
			u.lines = ((Double) x.evaluate("count(/*/*[local-name()='InvoiceLine'])", d, XPathConstants.NUMBER)).intValue();
			double lineSum = (Double) x.evaluate("sum(/*/*[local-name()='InvoiceLine']/*[local-name()='LineExtensionAmount'])", d, XPathConstants.NUMBER);
			String total = "/*/*[local-name()='LegalMonetaryTotal']/*[local-name()='";
			double net = (Double) x.evaluate(total + "TaxExclusiveAmount']", d, XPathConstants.NUMBER);
			u.total = (Double) x.evaluate(total + "TaxInclusiveAmount']", d, XPathConstants.NUMBER);
			double tax = (Double) x.evaluate("/*/*[local-name()='TaxTotal']/*[local-name()='TaxAmount']", d, XPathConstants.NUMBER);
			if (u.number.isEmpty()) errors.add("BT-1 lipsa numar factura");
			if (u.date.isEmpty()) errors.add("BT-2 lipsa data emiterii");
			if (u.supplierCui.isEmpty()) errors.add("BT-30 lipsa CUI furnizor");
			if (buyer.isEmpty()) errors.add("BT-44 lipsa nume cumparator");
			if (u.lines == 0) errors.add("BG-25 factura fara linii");
			if (Math.abs(lineSum - net) > 0.005) errors.add("BR-CO-10 suma liniilor " + lineSum + " diferita de total fara TVA " + net);
			if (Double.isNaN(tax) || Math.abs(net + tax - u.total) > 0.005) errors.add("BR-CO-15 total cu TVA " + u.total + " diferit de " + net + " + " + tax);
		} catch (Exception e) {
			errors.add("XML invalid: " + e.getMessage());
		}
		u.result = errors.isEmpty() ? "OK" : "ERROR";
		u.message = String.join("; ", errors);
		return u;
	}
}
