// Stand-in for a remote Dever branch server (multi-server): keeps its shift, totals, open orders and action log in memory.
// Start: java -cp target/classes standin.RemoteDeverServer <port> <password> [openOrderValue ...]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

public final class RemoteDeverServer {
	final String password;
	final List<Double> openOrders = new ArrayList<>();
	double shiftValue, totalValue;
	String lastClose = "";
	int logLines;
	final HttpServer server;

	public RemoteDeverServer(int port, String password, double... orders) throws IOException {
		this.password = password;
		for (double o : orders)
			openOrders.add(o);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/system/multiservergetdata", ex -> answer(ex, this::data));
		server.createContext("/system/shiftclose", ex -> answer(ex, this::closeShift));
		server.createContext("/system/multiservercloseopenorders", ex -> answer(ex, this::closeOrders));
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	synchronized String data() {
		double open = openOrders.stream().mapToDouble(Double::doubleValue).sum();
		return String.format(Locale.US, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><multiserver valTura=\"%.2f\" valTotala=\"%.2f\" ultimaInchidere=\"%s\" noteDeschise=\"%d\" valNoteDeschise=\"%.2f\" nrLiniiUserLog=\"%d\"/>",
				shiftValue, totalValue, lastClose, openOrders.size(), open, logLines);
	}

	synchronized String closeShift() {
		totalValue += shiftValue;
		shiftValue = 0;
		lastClose = new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date());
		logLines++;
		return "OK";
	}

	synchronized String closeOrders() {
		for (double o : openOrders)
			shiftValue += o;
		openOrders.clear();
		logLines++;
		return "OK";
	}

	void answer(HttpExchange ex, Supplier<String> action) throws IOException {
		String query = ex.getRequestURI().getQuery();
		boolean allowed = query != null && List.of(query.split("&")).contains("password=" + password);
		byte[] body = (allowed ? action.get() : "Failed").getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(allowed ? 200 : 403, body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		double[] orders = new double[Math.max(0, args.length - 2)];
		for (int i = 2; i < args.length; i++)
			orders[i - 2] = Double.parseDouble(args[i]);
		new RemoteDeverServer(Integer.parseInt(args[0]), args[1], orders);
	}
}
