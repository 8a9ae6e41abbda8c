package stubs.promo;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the maker's promotion server, which can't be had: serves the files of a folder
 * (stubs/data/promo: the app lists V3/..., the gift list at "null", the icons) over HTTP GET on
 * 127.0.0.1, 404 for anything else. Port 0 takes a free port.
 */
public final class PromoFileServer {
	public final HttpServer server;

	public PromoFileServer(File root, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
			boolean found = file.isFile() && file.getPath().startsWith(root.getCanonicalPath());
			byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/** Serves stubs/data/promo of the working directory (the project root). */
	public static PromoFileServer start(int port) throws IOException {
		return new PromoFileServer(new File("stubs/data/promo"), port);
	}

	/** The address to put in PromoConfig.baseUrl. */
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** Runs on the port of the app's default setting (promo_base_url), or the one given. */
	public static void main(String[] args) throws IOException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8931).baseUrl());
	}
}
