/*
 * Stand-in for the app's web back-end (the *.example hosts), which can't be had here: a small working
 * replacement on 127.0.0.1:80, JDK only, in-memory data, written only from what the app sends and reads.
 * Each area registers its calls from its own *Endpoints class (see ENDPOINTS below).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

	/** One call of the back-end: returns the reply body (usually Replies.ok/error). */
	public interface Endpoint {
		String handle(Request request) throws Exception;
	}

	/** What the app sent: query, form and multipart text parts in params; multipart file parts in files. */
	public static class Request {
		public final String path;
		public final String host;
		public final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
		public final Map<String, List<byte[]>> files = new LinkedHashMap<String, List<byte[]>>();
		public byte[] body = new byte[0];

		Request(String path, String host) {
			this.path = path;
			this.host = host;
		}

		public String param(String name) {
			List<String> values = params.get(name);
			return values == null || values.isEmpty() ? null : values.get(0);
		}

		public List<String> all(String name) {
			List<String> values = params.get(name);
			return values == null ? new ArrayList<String>() : values;
		}

		void add(String name, String value) {
			if (!params.containsKey(name)) {
				params.put(name, new ArrayList<String>());
			}
			params.get(name).add(value);
		}
	}

	/** The classes whose static register() adds their calls; one per area. */
	private static final String[] ENDPOINTS = { "server.VersionEndpoints", "server.MemberEndpoints", "server.OrderEndpoints", "server.PushEndpoints", "server.FormsEndpoints", "server.PayEndpoints" };

	public static final File FILES = new File(System.getProperty("java.io.tmpdir"), "zhongyu-server-files");

	private static final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
	private static HttpServer server;
	private static HttpsServer secureServer;

	public static void register(String path, Endpoint endpoint) {
		endpoints.put(path.toLowerCase(), endpoint);
	}

	/** For handlers that serve several calls told apart by their "method" parameter (e.g. MemberHandler.ashx). */
	public static void register(String path, String method, Endpoint endpoint) {
		endpoints.put(path.toLowerCase() + "#" + method.toLowerCase(), endpoint);
	}

	/** Starts the server once per JVM. */
	public static synchronized void start() throws IOException {
		// Test classes in other Robolectric sandboxes (other class loaders) start their own copies: the one
		// that asks last takes the ports over, with its own data.
		Object[] running = (Object[]) System.getProperties().get(StubServer.class.getName());
		if (server != null && running != null && running[0] == server) {
			return;
		}
		if (endpoints.isEmpty()) {
			for (String name : ENDPOINTS) {
				try {
					Class.forName(name).getMethod("register").invoke(null);
				} catch (Exception e) {
					throw new IOException("cannot register " + name, e);
				}
			}
		}
		FILES.mkdirs();
		if (running != null) {
			((HttpServer) running[0]).stop(0);
			((HttpServer) running[1]).stop(0);
		}
		HttpHandler handler = new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		};
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		// The https calls: the certificate in server.jks names every host; the JVM trusts it through
		// -Djavax.net.ssl.trustStore=stubs/server/server.jks
		secureServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		try {
			KeyStore keys = KeyStore.getInstance("JKS");
			keys.load(StubServer.class.getResourceAsStream("server.jks"), "changeit".toCharArray());
			KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			factory.init(keys, "changeit".toCharArray());
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(factory.getKeyManagers(), null, null);
			secureServer.setHttpsConfigurator(new HttpsConfigurator(context));
		} catch (Exception e) {
			throw new IOException(e);
		}
		for (HttpServer each : new HttpServer[] { server, secureServer }) {
			each.createContext("/", handler);
			each.setExecutor(Executors.newCachedThreadPool());
			each.start();
		}
		System.getProperties().put(StubServer.class.getName(), new Object[] { server, secureServer });
	}

	/** Keeps an uploaded file and gives the path under which the server hands it out again. */
	public static String store(String name, byte[] data) throws IOException {
		String stored = System.nanoTime() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "");
		Files.write(new File(FILES, stored).toPath(), data);
		return "upload/" + stored;
	}

	private static void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
		Request request = new Request(path, exchange.getRequestHeaders().getFirst("Host"));
		byte[] reply;
		int status = 200;
		String type = "application/json; charset=utf-8";
		try {
			readParams(exchange.getRequestURI().getRawQuery(), request);
			request.body = readAll(exchange.getRequestBody());
			String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			if (contentType != null && contentType.startsWith("multipart/form-data")) {
				Multipart.read(request, contentType);
			} else if (request.body.length > 0 && (contentType == null
					|| contentType.startsWith("application/x-www-form-urlencoded"))) {
				readParams(new String(request.body, StandardCharsets.UTF_8), request);
			}
			// A call registered with its method name (register(path, method, endpoint)) goes before the plain path's.
			Endpoint endpoint = endpoints.get((path + "#" + request.param("method")).toLowerCase());
			endpoint = endpoint != null ? endpoint : endpoints.get(path.toLowerCase());
			File file = path.startsWith("/upload/") ? new File(FILES, path.substring(8)) : null;
			if (endpoint != null) {
				reply = endpoint.handle(request).getBytes(StandardCharsets.UTF_8);
			} else if (file != null && file.isFile()) {
				reply = Files.readAllBytes(file.toPath());
				type = "image/jpeg";
			} else if (file != null && StubServer.class.getResource(file.getName()) != null) {
				// seed pictures shipped beside this class
				reply = readAll(StubServer.class.getResourceAsStream(file.getName()));
				type = "image/png";
			} else {
				status = 404;
				reply = new byte[0];
			}
		} catch (Exception e) {
			status = 500;
			reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	static void readParams(String text, Request request) throws IOException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			request.add(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
