/*
 * HTTP helpers over HttpURLConnection: a GET that returns the body, and two POSTs that send data
 * as UTF-8 JSON using the given date format. Every connection comes from open, which sets timeouts
 * and copies the headers. A non-2xx status becomes null, false or text in a caller buffer, while
 * the POSTs still throw IOException on transport errors.
 */
package unnamed;

import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Vector;

import ro.prinezo.utils.noarch.Logger;
import proguard.optimize.gson._OptimizedTypeAdapterFactory;

public final class HttpClient {

	public static String get(String url) {
		return get(url, null);
	}

	public static String get(String url, Map<String, String> headers) {
		try {
			HttpURLConnection c = open(url, headers);
			// Integer division groups statuses by the hundred: 200 to 299 pass, while 304 or 404
			// log a warning and return null.
			if (c.getResponseCode() / 100 != 2) {
				Logger.logWarning(HttpClient.class.getName(), url + " : HTTP " + c.getResponseCode());
				return null;
			}
			return readAll(c.getInputStream());
		} catch (Exception e) {
			Logger.logWarning(HttpClient.class.getName(), url + " : " + e);
			return null;
		}
	}

	public static boolean upload(Vector data, String url, String dateFormat, Map<String, String> headers, StringBuffer error) throws IOException {
		HttpURLConnection c = open(url, headers);
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
		try (OutputStream o = c.getOutputStream()) {
			o.write(new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).setDateFormat(dateFormat).create().toJson(data).getBytes(StandardCharsets.UTF_8));
		}
		if (c.getResponseCode() / 100 == 2) {
			return true;
		}
		// The error text is the status code, a space and the error body, or just the code and the
		// space when the server sent no body.
		error.append(c.getResponseCode()).append(' ').append(c.getErrorStream() == null ? "" : readAll(c.getErrorStream()));
		return false;
	}

	public static boolean postJson(Object data, String url, String dateFormat, Map<String, String> headers, StringBuffer response, Long timeout) throws IOException {
		HttpURLConnection c = open(url, headers);
		// Replaces the 30-second read timeout set in open with the caller's value, in
		// milliseconds.
		c.setReadTimeout(timeout.intValue());
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
		try (OutputStream o = c.getOutputStream()) {
			o.write(new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).setDateFormat(dateFormat).create().toJson(data).getBytes(StandardCharsets.UTF_8));
		}
		boolean ok = c.getResponseCode() / 100 == 2;
		// On failure the error body is appended instead, so the buffer holds whichever reply came
		// back.
		response.append(readAll(ok ? c.getInputStream() : c.getErrorStream()));
		return ok;
	}

	public static String readAll(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		// Closes the stream when done. The bytes are decoded as UTF-8 whatever charset the server
		// declares.
		try (InputStream i = in) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			i.transferTo(b);
			return b.toString(StandardCharsets.UTF_8);
		}
	}

	private static HttpURLConnection open(String url, Map<String, String> headers) throws IOException {
		HttpURLConnection c = (HttpURLConnection) URI.create(url).toURL().openConnection();
		// Connect timeout of 10 s and read timeout of 30 s, both in milliseconds.
		c.setConnectTimeout(10000);
		c.setReadTimeout(30000);
		if (headers != null) {
			headers.forEach(c::setRequestProperty);
		}
		return c;
	}
}
