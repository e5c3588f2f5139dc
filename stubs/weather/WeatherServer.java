/*
 * Start returns quietly if port 8765 is taken, so repeated calls are harmless. Each request
 * rereads weather.txt, and an empty answer is sent with no body.
 */
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

/**
 * Stand-in for the weather server, which can't be had here, on port 8765 of this machine.
 * GET /weather?city=NAME answers that city's days from weather.txt beside this file, one line a
 * day without the city; GET /files/NAME serves that file from this folder. Run from the project root.
 */
public class WeatherServer {
    private static final File DIR = new File("stubs/weather");

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("weather server on http://127.0.0.1:8765");
    }

    /** Starts the server, unless it is running already. */
    public static void start() throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/weather", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String city = URLDecoder.decode(exchange.getRequestURI().getRawQuery().substring("city=".length()), "UTF-8");
                StringBuilder days = new StringBuilder();
                for (String line : Files.readAllLines(new File(DIR, "weather.txt").toPath())) {
                    if (line.startsWith(city + "|")) {
                        days.append(line.substring(city.length() + 1)).append('\n');
                    }
                }
                send(exchange, days.toString().getBytes("UTF-8"));
            }
        });
        server.createContext("/files/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String name = new File(exchange.getRequestURI().getPath()).getName();
                send(exchange, Files.readAllBytes(new File(DIR, name).toPath()));
            }
        });
        server.start();
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
