// Stand-in for the phone-card gateway (pay3.shenzhoufu.com) and its result server (wap.pay-result.example),
// a billing service that can't be had here. Runs and tests reach it only through http.proxyHost/http.proxyPort
// pointing at 127.0.0.1:start(). It takes the posted orders and answers each result poll "noorder" (not paid, ask
// again) unless a test's own call setPaid(orderId) made that order paid; then it answers "200".
package com.shenzhoufu.pay3;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CardGatewayServer {
	private static HttpServer server = null;
	private static final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
	private static final Map<String, Integer> polls = new ConcurrentHashMap<>();
	private static final Set<String> paid = ConcurrentHashMap.newKeySet();

	/** Starts the server once on 127.0.0.1; returns its port. */
	public static synchronized int start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", CardGatewayServer::handle);
			server.start();
		}
		return server.getAddress().getPort();
	}

	/** The test's own call: the order counts as paid from now on. */
	public static void setPaid(String orderId) {
		paid.add(orderId);
	}

	/** The fields posted with the order, null while none was posted. */
	public static Map<String, String> order(String orderId) {
		return orders.get(orderId);
	}

	/** How often the result of the order was asked for. */
	public static int polls(String orderId) {
		return polls.getOrDefault(orderId, 0);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> fields = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
		String host = exchange.getRequestHeaders().getFirst("Host");
		String path = exchange.getRequestURI().getPath();
		String orderId = fields.get("orderId");
		String answer = null;
		if ("pay3.shenzhoufu.com".equals(host) && path.endsWith("/entry-noxml.aspx") && orderId != null) {
			orders.put(orderId, fields);
			answer = "200";
		} else if ("wap.pay-result.example".equals(host) && path.endsWith("/szfResult.php") && orderId != null) {
			polls.merge(orderId, 1, Integer::sum);
			answer = orders.containsKey(orderId) && paid.contains(orderId) ? "200" : "noorder";
		}
		byte[] body = (answer == null ? "not found" : answer + "\n").getBytes(StandardCharsets.ISO_8859_1);
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> form(String body) {
		Map<String, String> fields = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return fields;
	}
}
