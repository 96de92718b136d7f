/*
 * Stand-in for the events server, which can't be had here. It answers "event/settings" with the
 * settings kept for the asking app in a JSON file ({"<app_id>": {"<setting>": "<value>"}}) and
 * records the "event/sdkerror" reports it gets.
 * By hand: EventsServer <settings file> <port>
 */
package events;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventsServer {

	private final HttpServer server;
	private final JsonObject settingsByApp;
	/** The error reports received, as JSON. */
	public final List<String> errorReports = new CopyOnWriteArrayList<String>();

	public EventsServer(String settingsFile, int port) throws IOException {
		try (Reader reader = Files.newBufferedReader(Paths.get(settingsFile), StandardCharsets.UTF_8)) {
			settingsByApp = new Gson().fromJson(reader, JsonObject.class);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/event/settings", exchange -> {
			JsonObject ids = readJson(exchange);
			JsonObject settings = settingsByApp.getAsJsonObject(ids.get("app_id").getAsString());
			answer(exchange, settings == null ? 404 : 200, settings == null ? "{}" : settings.toString());
		});
		server.createContext("/event/sdkerror", exchange -> {
			errorReports.add(readJson(exchange).toString());
			answer(exchange, 200, "{}");
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static JsonObject readJson(HttpExchange exchange) throws IOException {
		try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
			return new Gson().fromJson(reader, JsonObject.class);
		}
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		EventsServer server = new EventsServer(args[0], Integer.parseInt(args[1]));
		System.out.println("Events server on http://127.0.0.1:" + server.getPort() + "/");
	}
}
