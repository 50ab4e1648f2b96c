// Replacement for the Memshare client library (not on Maven Central): talks HTTP to the Memshare stand-in (standin.MemshareStandIn).
package eu.memshare.export.main;

import eu.memshare.filetransfer.FileTransferStatusListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class MemshareClient {
	private static final MemshareClient instance = new MemshareClient();
	private String base;
	private String token;

	public static MemshareClient getInstance() {
		return instance;
	}

	public static FileTransferStatusListener buildFileTransferListener() {
		return (name, bytes, ok) -> System.out.println("Memshare upload " + name + " (" + bytes + " bytes): " + (ok ? "ok" : "failed"));
	}

	public Boolean loginAndConnect(String username, String password, String remoteHost, String apiKey) throws URISyntaxException {
		URI uri = new URI(remoteHost.contains("://") ? remoteHost : "http://" + remoteHost);
		base = uri.toString().replaceAll("/$", "");
		try {
			token = call("/login?user=" + enc(username) + "&password=" + enc(password) + "&apikey=" + enc(apiKey), new byte[0]);
		} catch (IOException e) {
			token = null;
		}
		return token != null;
	}

	public Long saveMemshareNode(Long parentId, String name) {
		try {
			return Long.valueOf(call("/node?parent=" + (parentId == null ? "" : parentId) + "&name=" + enc(name), new byte[0]));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void saveMemshareDescription(Long nodeId, String description) {
		try {
			call("/description?node=" + nodeId, description == null ? new byte[0] : description.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Boolean saveMemshareFile(Long nodeId, File file, FileTransferStatusListener listener) throws FileNotFoundException {
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		boolean ok;
		try {
			ok = "ok".equals(call("/file?node=" + nodeId + "&name=" + enc(file.getName()), Files.readAllBytes(file.toPath())));
		} catch (IOException e) {
			ok = false;
		}
		if (listener != null) {
			listener.transferred(file.getName(), file.length(), ok);
		}
		return ok;
	}

	private static String enc(String s) {
		return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
	}

	private String call(String path, byte[] body) throws IOException {
		HttpURLConnection c = (HttpURLConnection) URI.create(base + path).toURL().openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		if (token != null) {
			c.setRequestProperty("X-Memshare-Token", token);
		}
		try (OutputStream o = c.getOutputStream()) {
			o.write(body);
		}
		if (c.getResponseCode() != 200) {
			throw new IOException("Memshare " + path + ": HTTP " + c.getResponseCode());
		}
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			in.transferTo(b);
			return b.toString(StandardCharsets.UTF_8).trim();
		}
	}
}
