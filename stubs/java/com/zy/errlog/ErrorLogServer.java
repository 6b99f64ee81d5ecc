// Stand-in for the error-log server (a fixed IP) that ldys.android.MyUncaughtExceptionActivity posts crash traces
// to, a server that can't be had here. Runs and tests reach it only through http.proxyHost/http.proxyPort pointing
// at 127.0.0.1:start(). It records each post (path and body) and answers "200".
package com.zy.errlog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ErrorLogServer {
	private static HttpServer server = null;
	private static final List<String> posted = Collections.synchronizedList(new ArrayList<>());

	/** Starts the server once on 127.0.0.1; returns its port. */
	public static synchronized int start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", ErrorLogServer::handle);
			server.start();
		}
		return server.getAddress().getPort();
	}

	/** What was posted so far, each as its path, a space and its body. */
	public static List<String> posted() {
		return posted;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		posted.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		byte[] body = "200".getBytes(StandardCharsets.ISO_8859_1);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
