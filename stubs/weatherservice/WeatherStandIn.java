/*
 * Stand-in for the public weather service's current-weather call, for the tests and README's start:
 * a small HTTP server on localhost. Its answer is computed from the coordinates asked for; missing
 * or bad coordinates get the service's error answer.
 */
package weatherservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WeatherStandIn {
    static final String PATH = "/data/2.5/weather";
    static final int[] CODES = {800, 801, 500, 600, 211, 741, 301};
    static final String[] DESCRIPTIONS = {"clear sky", "few clouds", "light rain", "light snow", "thunderstorm", "fog", "drizzle"};

    private final HttpServer server;

    public WeatherStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::answer);
        server.start();
    }

    /** The address of the current-weather call, for the app's "weather.url" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        int status = 200;
        String body;
        try {
            // Only lat, lon and units are read. Any key parameter is ignored, whereas the real
            // service refuses a call without a valid key. Every units value other than metric
            // gives Kelvin here, whereas the real service gives Fahrenheit for imperial.
            body = weather(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")),
                    "metric".equals(query.get("units")));
        } catch (NullPointerException | NumberFormatException e) {
            status = 400;
            // A bad longitude also gets wrong latitude here; the real service answers wrong
            // longitude.
            body = "{\"cod\":\"400\",\"message\":\"wrong latitude\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String weather(double lat, double lon, boolean metric) {
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
            throw new NumberFormatException("coordinates out of range");
        }
        double celsius = 30 - Math.abs(lat) / 2;
        double offset = metric ? 0 : 273.15;
        int kind = (int) Math.abs(Math.floor(lon)) % CODES.length;
        long now = System.currentTimeMillis() / 1000;
        long sunrise = now - now % 86400 + (long) ((6 - lon / 15) * 3600);
        return String.format(Locale.US, "{\"coord\":{\"lon\":%.4f,\"lat\":%.4f},"
                        + "\"weather\":[{\"id\":%d,\"main\":\"%s\",\"description\":\"%s\"}],"
                        + "\"main\":{\"temp\":%.2f,\"pressure\":%d,\"humidity\":%d,\"temp_min\":%.2f,\"temp_max\":%.2f},"
                        + "\"wind\":{\"speed\":%.2f},\"dt\":%d,\"sys\":{\"sunrise\":%d,\"sunset\":%d},"
                        + "\"name\":\"Place %.2f,%.2f\",\"cod\":200}",
                lon, lat, CODES[kind], DESCRIPTIONS[kind], DESCRIPTIONS[kind], celsius + offset,
                1000 + (int) Math.abs(lat) % 30, 40 + (int) Math.abs(lon) % 50, celsius - 2 + offset, celsius + 2 + offset,
                Math.abs(lat - lon) % 15, now, sunrise, sunrise + 12 * 3600, lat, lon);
    }
}
