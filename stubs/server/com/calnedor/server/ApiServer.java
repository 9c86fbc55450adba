// Stand-in for the CampusTool app's API server: HTTP front, request dispatch, placeholder images and download.
package com.calnedor.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The API server stand-in. Every endpoint answers a JSON object with "state" and "msg"; any GET of a
 * .png or .jpg path that is not an endpoint gets a plain placeholder picture.
 */
public class ApiServer {

	static final int DEFAULT_PORT = 8080;

	private final Store store;
	private final Map<String, Function<Req, JSONObject>> routes = new HashMap<>();
	private HttpServer http;
	private int port = DEFAULT_PORT;

	/** Loads a fresh state from seed.json. */
	public ApiServer() {
		store = new Store();
		Map<String, Function<Req, JSONObject>> byPath = new HashMap<>();
		new ShopApi(store).addTo(byPath);
		new AccountApi(store).addTo(byPath);
		new InfoApi(store).addTo(byPath);
		byPath.forEach((path, handler) -> routes.put(path.toLowerCase(Locale.ROOT), handler));
	}

	public static void main(String[] args) {
		ApiServer server = new ApiServer();
		int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("CampusTool API server stand-in on http://127.0.0.1:" + port + "/");
		System.out.println("Demo account: " + server.store.demoAccount());
	}

	/** Starts listening on 127.0.0.1; port 0 takes a free port. Returns the bound port. */
	public int start(int port) {
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		http.createContext("/", this::handle);
		http.start();
		this.port = http.getAddress().getPort();
		return this.port;
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	/** The last register or reset code "sent" to this phone, or null. */
	public String lastCode(String phone) {
		synchronized (store) {
			Store.Code code = store.codes.get(phone);
			return code == null ? null : code.code;
		}
	}

	/** Runs one request against the handlers without HTTP, e.g. call("Client/Login", "userName", "138...", "password", "123456"). */
	public JSONObject call(String path, String... namesAndValues) {
		Map<String, String> params = new HashMap<>();
		for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
			params.put(namesAndValues[i].toLowerCase(Locale.ROOT), namesAndValues[i + 1]);
		}
		return dispatch(path.startsWith("/") ? path.substring(1) : path, new Req(params, "127.0.0.1:" + port));
	}

	private JSONObject dispatch(String path, Req req) {
		Function<Req, JSONObject> handler = routes.get(path.toLowerCase(Locale.ROOT));
		if (handler == null) {
			return failure("未知接口：" + path);
		}
		try {
			JSONObject reply;
			synchronized (store) {
				reply = handler.apply(req);
			}
			reply.putIfAbsent("state", true);
			reply.putIfAbsent("msg", "加载成功");
			return reply;
		} catch (Store.Fail e) {
			return failure(e.getMessage());
		} catch (RuntimeException e) {
			e.printStackTrace();
			return failure("服务器错误：" + e);
		}
	}

	private static JSONObject failure(String msg) {
		JSONObject reply = new JSONObject(true);
		reply.put("state", false);
		reply.put("msg", msg);
		return reply;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
			String lower = path.toLowerCase(Locale.ROOT);
			boolean get = "GET".equalsIgnoreCase(ex.getRequestMethod());
			if (get && !routes.containsKey(lower) && (lower.endsWith(".png") || lower.endsWith(".jpg"))) {
				send(ex, "image/png", placeholderPng(path));
			} else if (get && lower.equals(store.apkPath())) {
				send(ex, "application/vnd.android.package-archive", apk());
			} else {
				Map<String, String> params = new HashMap<>();
				parseForm(ex.getRequestURI().getRawQuery(), params);
				parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
				String host = ex.getRequestHeaders().getFirst("Host");
				JSONObject reply = dispatch(path, new Req(params, host == null ? "127.0.0.1:" + port : host));
				send(ex, "application/json; charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Adds the pairs of a form or query string, names lower-cased. The app sends GET values unencoded. */
	private static void parseForm(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			if (!name.isEmpty()) {
				into.put(decode(name).toLowerCase(Locale.ROOT), decode(value));
			}
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** A 96x96 picture of one colour picked from the name's hash, written as a plain RGB PNG. */
	static byte[] placeholderPng(String name) {
		int size = 96;
		int rgb = (name.hashCode() & 0x7f7f7f) + 0x404040;
		byte[] raw = new byte[size * (1 + size * 3)];
		for (int y = 0, i = 0; y < size; y++) {
			raw[i++] = 0; // filter: none
			for (int x = 0; x < size; x++) {
				raw[i++] = (byte) (rgb >> 16);
				raw[i++] = (byte) (rgb >> 8);
				raw[i++] = (byte) rgb;
			}
		}
		try {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			ByteArrayOutputStream header = new ByteArrayOutputStream();
			writeInt(header, size);
			writeInt(header, size);
			header.write(new byte[] { 8, 2, 0, 0, 0 }); // 8 bits, RGB, deflate, no filter set, no interlace
			chunk(png, "IHDR", header.toByteArray());
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
				z.write(raw);
			}
			chunk(png, "IDAT", zipped.toByteArray());
			chunk(png, "IEND", new byte[0]);
			return png.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		writeInt(out, data.length);
		out.write(typeBytes);
		out.write(data);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16);
		out.write(v >>> 8);
		out.write(v);
	}

	/** The update download: a small archive standing in for a newer APK. */
	private byte[] apk() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("README.txt"));
			zip.write(("CampusTool " + store.version.getString("version") + " (server stand-in download)\n")
					.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return bytes.toByteArray();
	}

	/** One request's parameters (names lower-cased, so matched ignoring case) and the Host it was sent to. */
	static final class Req {
		final Map<String, String> params;
		final String host;

		Req(Map<String, String> params, String host) {
			this.params = params;
			this.host = host;
		}

		/** The value, trimmed, or "" when absent. */
		String str(String name) {
			String v = params.get(name.toLowerCase(Locale.ROOT));
			return v == null ? "" : v.trim();
		}

		/** The value, refused with msg when empty. */
		String need(String name, String msg) {
			String v = str(name);
			if (v.isEmpty()) {
				throw new Store.Fail(msg);
			}
			return v;
		}

		boolean has(String name) {
			return !str(name).isEmpty();
		}

		/** An int value; def when absent; refused when it is not a number. */
		int num(String name, int def) {
			String v = str(name);
			if (v.isEmpty()) {
				return def;
			}
			try {
				return (int) Math.round(Double.parseDouble(v));
			} catch (NumberFormatException e) {
				throw new Store.Fail("参数" + name + "有误");
			}
		}
	}

}
