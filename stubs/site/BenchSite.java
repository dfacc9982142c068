package site;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the benchmark site, on this machine: /upload keeps each set of results (appends it
 * to a file and prints it), /netmeter sends a download of the size asked (?size=N) and answers an
 * upload with how many bytes came. Usage: BenchSite PORT FILE
 */
public class BenchSite {
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1]);
	}

	public static HttpServer start(int port, final String file) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/upload", exchange -> {
			byte[] results = read(exchange.getRequestBody());
			try (FileOutputStream out = new FileOutputStream(file, true)) {
				out.write(results);
				out.write('\n');
			}
			System.out.println("Results received:\n" + new String(results, "UTF-8"));
			answer(exchange, "OK".getBytes());
		});
		server.createContext("/netmeter", exchange -> {
			if (exchange.getRequestMethod().equals("POST")) {
				answer(exchange, String.valueOf(read(exchange.getRequestBody()).length).getBytes());
			} else {
				answer(exchange, new byte[Integer.parseInt(exchange.getRequestURI().getQuery().substring("size=".length()))]);
			}
		});
		server.start();
		return server;
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) all.write(buffer, 0, n);
		return all.toByteArray();
	}

	static void answer(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
