// Stand-in for the Memshare archive server: keeps the node tree, descriptions and uploaded files (under a data dir).
// Start: java -cp target/classes standin.MemshareStandIn <port> <dataDir> <user> <password>
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class MemshareStandIn {
	final Map<Long, Long> parents = new ConcurrentHashMap<>();
	final Map<Long, String> names = new ConcurrentHashMap<>();
	public final Map<Long, String> descriptions = new ConcurrentHashMap<>();
	final Set<String> tokens = ConcurrentHashMap.newKeySet();
	final Path dataDir;
	final String user, password;
	final HttpServer server;
	long nextId = 1;

	public MemshareStandIn(int port, Path dataDir, String user, String password) throws IOException {
		this.dataDir = dataDir;
		this.user = user;
		this.password = password;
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

	public synchronized String path(long id) {
		Long p = parents.get(id);
		return (p == null || p == 0 ? "" : path(p) + "/") + names.get(id);
	}

	public synchronized Long find(Long parent, String name) {
		for (Map.Entry<Long, String> e : names.entrySet()) {
			if (e.getValue().equals(name) && parents.get(e.getKey()).equals(parent == null ? 0L : parent)) {
				return e.getKey();
			}
		}
		return null;
	}

	private synchronized String node(String parent, String name) {
		Long p = parent.isEmpty() ? null : Long.valueOf(parent);
		Long id = find(p, name);
		if (id == null) {
			id = nextId++;
			parents.put(id, p == null ? 0L : p);
			names.put(id, name);
		}
		return String.valueOf(id);
	}

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String kv : raw.split("&")) {
				String[] p = kv.split("=", 2);
				q.put(p[0], p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
			}
		}
		byte[] body = ex.getRequestBody().readAllBytes();
		String cmd = ex.getRequestURI().getPath();
		int code = 200;
		String out;
		if (cmd.equals("/login")) {
			if (user.equals(q.get("user")) && password.equals(q.get("password"))) {
				out = UUID.randomUUID().toString();
				tokens.add(out);
			} else {
				code = 401;
				out = "bad credentials";
			}
		} else if (!tokens.contains(ex.getRequestHeaders().getFirst("X-Memshare-Token"))) {
			code = 403;
			out = "not logged in";
		} else if (cmd.equals("/node") && q.containsKey("name")) {
			out = node(q.getOrDefault("parent", ""), q.get("name"));
		} else if (cmd.equals("/description") && names.containsKey(Long.valueOf(q.get("node")))) {
			descriptions.put(Long.valueOf(q.get("node")), new String(body, StandardCharsets.UTF_8));
			out = "ok";
		} else if (cmd.equals("/file") && names.containsKey(Long.valueOf(q.get("node")))) {
			Path f = dataDir.resolve(path(Long.parseLong(q.get("node")))).resolve(Path.of(q.get("name")).getFileName());
			Files.createDirectories(f.getParent());
			Files.write(f, body);
			out = "ok";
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
		MemshareStandIn s = new MemshareStandIn(Integer.parseInt(args[0]), Path.of(args[1]), args[2], args[3]);
		System.out.println("Memshare stand-in on 127.0.0.1:" + s.port() + ", files in " + args[1]);
	}
}
